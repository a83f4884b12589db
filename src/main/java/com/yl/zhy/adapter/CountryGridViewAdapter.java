/*
 * Shows a grid of GridBean entries, each with an icon and a caption, using a CommonAdapter from a
 * RecyclerView helper library and the layout head_gridview_subcoulumn_item. A tap on a cell
 * reports that cell's position to the ItemGridHeadCallBack passed to setItemHeadCallBack.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.yl.zhy.R;
import com.yl.zhy.bean.GridBean;
import com.yl.zhy.interf.ItemGridHeadCallBack;
import com.yl.zhy.util.ImageManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CountryGridViewAdapter extends CommonAdapter<GridBean> {
    /**
     * The same list reference is given to super. convert reads icons from it by position, so it
     * has to stay the list the base adapter displays.
     */
    private List<GridBean> data;
    private Context mContext;
    private ItemGridHeadCallBack mCallBack;
    public CountryGridViewAdapter(@NonNull Context context, List<GridBean> data) {
        super(context, R.layout.head_gridview_subcoulumn_item, data);
        mContext = context;
        this.data = data;
    }

    public void setItemHeadCallBack(ItemGridHeadCallBack callBack){
        this.mCallBack = callBack;
    }

    @Override
    protected void convert(final ViewHolder holder, GridBean gridBean , final int position) {
        // icon_default is passed as the default drawable for ImageManager, used when the app icon
        // cannot be shown.
        ImageManager.getInstance().loadImage(mContext,data.get(position).getApp_icon(),R.drawable.icon_default,(ImageView) holder.getView(R.id.iv_item));
        holder.setText(R.id.tv_item,gridBean.getText());
        // The listener captures the position from this bind, so a tap reports the index the cell
        // had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按钮点击事件回传
                mCallBack.gridViewItemOnClickListener(position);
            }
        });
    }
}
