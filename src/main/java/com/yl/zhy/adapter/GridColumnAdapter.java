package com.yl.zhy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.yl.zhy.R;
import com.yl.zhy.bean.GridNewsFragmentBean;
import com.yl.zhy.interf.ItemHeadBottomCallBack;
import com.yl.zhy.interf.ItemHeadBottomComment;
import com.yl.zhy.interf.ItemHeadBottomFabulous;
import com.yl.zhy.util.ImageManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/*
    head适配器
 */
public class GridColumnAdapter extends CommonAdapter<GridNewsFragmentBean> {

    /**
     * The row-click, comment and like callbacks are set through separate setters.
     */
    private ItemHeadBottomCallBack mCallBack;
    private ItemHeadBottomFabulous mFabulous;
    private ItemHeadBottomComment mComment;

    public void setCallBack(ItemHeadBottomCallBack callBack) {
        mCallBack = callBack;
    }


    /**
     * The list is handed straight to CommonAdapter, which keeps it as the adapter's data.
     */
    public GridColumnAdapter(Context context, List data) {
        super(context, R.layout.item_head_bottom, data);
    }

    @Override
    protected void convert(ViewHolder holder, final GridNewsFragmentBean item, final int position) {
        holder.setText(R.id.bottom_tv, item.getTitle());
        // Comment count, like count and id must all be non-null for the comment and like areas to
        // be shown, filled and wired. If any one is null, both areas are hidden.
        if (item.getComment_count() != null && item.getUp_thumbs() != null && item.getId() != null) {
            holder.setVisible(R.id.ll_comment, true);
            holder.setVisible(R.id.ll_fabulous, true);
            holder.setText(R.id.tv_bottom_comment, item.getComment_count());
            holder.setText(R.id.tv_bottom_sender, item.getUp_thumbs());

            holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets the item id, not the position.
                    mComment.ItemHeadBottomCommentListener(item.getId());

                }
            });

            holder.getView(R.id.ll_fabulous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFabulous.ItemHeadBottomFabulousListener(item.getId());
                }
            });
        } else {
            holder.setVisible(R.id.ll_comment, false);
            holder.setVisible(R.id.ll_fabulous, false);
        }
        // The image is handled after the counts. Its view is shown when the item has at least one
        // image path and hidden otherwise.
        editPhoto(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click reports only the position. The receiver looks the item up in its own
                // list.
                mCallBack.bottomItemOnClickListener(position);
            }
        });
    }

    public void setItemHeadBottomFabulousListener(ItemHeadBottomFabulous mFabulous) {
        this.mFabulous = mFabulous;
    }

    public void setItemHeadBottomCommentListener(ItemHeadBottomComment mComment) {
        this.mComment = mComment;
    }

    /*
        判断图片加载方式
     */
    public void editPhoto(ViewHolder holder, GridNewsFragmentBean item) {
        // Only the first entry of icon_path is loaded. video_src_null is passed as the fallback
        // drawable, and bottom_iv is made visible first. Without an image path bottom_iv is hidden.
        List<String> sImage = item.getIcon_path();
        if (sImage != null && sImage.size() > 0) {
            holder.getView(R.id.bottom_iv).setVisibility(View.VISIBLE);
            ImageManager.getInstance().loadImage(mContext, sImage.get(0), R.drawable.video_src_null, (ImageView) holder.getView(R.id.bottom_iv));
        } else {
            holder.getView(R.id.bottom_iv).setVisibility(View.GONE);
        }
    }
}
