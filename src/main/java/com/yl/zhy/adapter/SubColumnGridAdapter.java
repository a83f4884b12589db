/*
 * Supplies grid cells for a list of sub-columns. Each cell shows the item's name and an icon. The
 * icon is either loaded from its URL through the image manager or is one of four bundled default
 * images chosen by position. Cells are recycled through a holder kept as the view's tag, so a
 * cell's views are inflated and looked up only once.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.SubColumn;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.StringUtils;

import java.util.List;

public class SubColumnGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<SubColumn> mDataList;

    /**
     * The list is kept by reference, so changes the caller makes to it show up on the next
     * getCount and getView.
     */
    public SubColumnGridAdapter(Context context, List<SubColumn> data) {
        mContext = context;
        mDataList = data;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public SubColumn getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder as the tag; only a freshly inflated view
        // creates a holder and attaches it.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.gridview_subcoulumn_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubColumn subColumn = mDataList.get(position);
        String name = subColumn.getName();
        holder.mTvName.setText(name);
        String imageUrl = subColumn.getIcons();
        // An icon counts as usable only when it is non-empty and longer than the full host prefix,
        // so a value holding just the host, with no path, falls back to a default image.
        if (!StringUtils.isEmpty(imageUrl)&&imageUrl.length()>OKHttpApi.HTTP_FULL_HOST.length()) {
            ImageManager.getInstance().loadImage(mContext, imageUrl, holder.mImgMedia);
        }else{
            // no usable icon: rotate through the four default images
            if(position%4==0){
                // For example, position 6 gives 6 % 4 == 2 and loads def_2, and position 8 wraps
                // back to def_0; since positions are never negative, one branch always matches.
                ImageManager.getInstance().loadImage(mContext, R.drawable.def_0, holder.mImgMedia);
            }else if(position%4==1){
                ImageManager.getInstance().loadImage(mContext, R.drawable.def_1, holder.mImgMedia);
            }else if(position%4==2){
                ImageManager.getInstance().loadImage(mContext, R.drawable.def_2, holder.mImgMedia);
            }else if(position%4==3){
                ImageManager.getInstance().loadImage(mContext, R.drawable.def_3, holder.mImgMedia);
            }

        }
        return convertView;
    }

    /**
     * Holds the cell's image and name views, filled by ButterKnife from the id annotated on each
     * field.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_item)
        ImageView mImgMedia;
        @InjectView(R.id.tv_item)
        TextView mTvName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
