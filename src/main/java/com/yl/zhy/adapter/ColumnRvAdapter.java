/*
 * Lists publishing columns, each row showing a name and an icon, inflated from
 * list_cell_manager_column on top of BaseRecyclerAdapter. The icon comes from the column's own
 * path when that path is longer than the API host string. Otherwise one of four default drawables
 * is chosen from the row position, so neighbouring rows get different defaults. The constructor
 * registers the adapter as its header callback, so the header row wraps mHeaderView.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.PublishColumn;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.StringUtils;

public class ColumnRvAdapter extends BaseRecyclerAdapter<PublishColumn> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    public ColumnRvAdapter(Context context, int mode) {
        super(context, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.list_cell_manager_column, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PublishColumn column, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.mTvColumnName.setText(column.getName());
        String iconPath = column.getIcons();
        // The path is used only when it is non-empty and strictly longer than
        // OKHttpApi.HTTP_FULL_HOST. A path that is no longer than the host string, such as the
        // bare host, falls through to the defaults.
        if (!StringUtils.isEmpty(iconPath) && iconPath.length() > OKHttpApi.HTTP_FULL_HOST.length()) {
            ImageManager.getInstance().loadImage(mContext,iconPath,vh.mImgColumn);
        } else {
            // Defaults cycle every four rows. Positions 0 and 4 get def_0, 5 gets def_1, 6 gets
            // def_2 and 7 gets def_3. For a non-negative position the remainder is 0 to 3, so one
            // branch always matches.
            if (position % 4 == 0) {
                ImageManager.getInstance().loadImage(mContext,R.drawable.def_0,vh.mImgColumn);
            } else if (position % 4 == 1) {
                ImageManager.getInstance().loadImage(mContext,R.drawable.def_1,vh.mImgColumn);
            } else if (position % 4 == 2) {
                ImageManager.getInstance().loadImage(mContext,R.drawable.def_2,vh.mImgColumn);
            } else if (position % 4 == 3) {
                ImageManager.getInstance().loadImage(mContext,R.drawable.def_3,vh.mImgColumn);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The header holder wraps mHeaderView, and binding it does nothing.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Caches the icon and name views of one inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgColumn;
        private TextView mTvColumnName;
        public ViewHolder(View view) {
            super(view);
            mImgColumn = (ImageView) view
                    .findViewById(R.id.icon_new);
            mTvColumnName = (TextView) view.findViewById(R.id.text_item);

        }
    }
}
