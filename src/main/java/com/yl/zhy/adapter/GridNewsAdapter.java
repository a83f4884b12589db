/*
 * Binds GridNewsFragmentBean items into RecyclerView rows inflated from list_cell_item, on top of
 * the generic BaseRecyclerAdapter. For ordinary rows it supplies onCreateDefaultViewHolder and
 * onBindDefaultViewHolder, and for a header row it supplies the header hooks. Row binding fills
 * only four text fields. The ViewHolder looks up many more views once, at construction, so binding
 * never searches the view tree again. The header holder wraps the inherited mHeaderView, and its
 * bind hook does nothing, so the header shows whatever mHeaderView already contains.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.bean.GridNewsFragmentBean;
import com.yl.zhy.glide.CircleProgressView;

/**
 * 首页九宫格 新闻 fragment
 */

public class GridNewsAdapter extends BaseRecyclerAdapter<GridNewsFragmentBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {


    /**
     * Passes context and mode unchanged to BaseRecyclerAdapter, which provides the mInflater used
     * in onCreateDefaultViewHolder.
     */
    public GridNewsAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView, not the inflater, adds the row to
        // the parent, while the parent's layout params still apply to the row's root.
        return new ViewHolder(mInflater.inflate(R.layout.list_cell_item,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, GridNewsFragmentBean item, int position) {
        // The cast holds because onCreateDefaultViewHolder always returns this ViewHolder for
        // default rows.
        ViewHolder mHolder = (ViewHolder) holder;
        String title = item.getTitle();

        mHolder.item_title.setText(title);
        mHolder.item_source.setText(item.getTitle());
        // Counts are appended to a fixed label, so a comment count of 12 displays as 评论12 and a
        // click count of 300 as 点击量300.
        mHolder.comment_count.setText("评论"+item.getComment_count());
        mHolder.click_count.setText("点击量"+item.getClick_num());

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The parent argument is not used. mHeaderView must already exist when this is called,
        // because RecyclerView.ViewHolder rejects a null itemView.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Caches child views of list_cell_item by id in the constructor, though binding touches only
     * item_title, item_source, comment_count and click_count. findViewById returns null for an id
     * absent from the inflated layout, so such a field may be null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_title,
                item_source,
                list_item_local,
                comment_count,
                click_count,
                publish_time;

        private ImageView right_image,
                item_image_0,
                item_image_1,
                item_image_2,
                large_image;
        private LinearLayout item_image_layout,
                info_layout;

        private TextView item_content;
        private CircleProgressView mCircleProgressView,
                mCircleProgressView0,
                mCircleProgressView1,
                mCircleProgressView2,
                mCircleProgressViewLarge;

        private RelativeLayout mRightLayout,
                mRelativeLayout1,
                mRelativeLayout2,
                mRelativeLayout3,
                mRelativeLayoutLarge;

        private LinearLayout mLLPicNum;
        private TextView mTvPicNum;


        public ViewHolder(View view) {
            super(view);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_source = (TextView) view.findViewById(R.id.item_source);
            list_item_local = (TextView) view.findViewById(R.id.list_item_local);
            comment_count = (TextView) view.findViewById(R.id.comment_count);
            click_count = (TextView) view.findViewById(R.id.click_count);
            publish_time = (TextView) view.findViewById(R.id.publish_time);

            right_image = (ImageView) view.findViewById(R.id.right_image);
            item_image_0 = (ImageView) view.findViewById(R.id.item_image_0);
            item_image_1 = (ImageView) view.findViewById(R.id.item_image_1);
            item_image_2 = (ImageView) view.findViewById(R.id.item_image_2);
            large_image = (ImageView) view.findViewById(R.id.large_image);
            item_image_layout = (LinearLayout) view.findViewById(R.id.item_image_layout);
            info_layout = (LinearLayout) view.findViewById(R.id.info_layout);

            item_content = (TextView) view.findViewById(R.id.item_content);

            // 进度条
            mCircleProgressView = (CircleProgressView) view.findViewById(R.id.progressView1);
            //竖图
            mCircleProgressView0 = (CircleProgressView) view.findViewById(R.id.item_image_0_progress);
            mCircleProgressView1 = (CircleProgressView) view.findViewById(R.id.item_image_1_progress);
            mCircleProgressView2 = (CircleProgressView) view.findViewById(R.id.item_image_2_progress);
            //横图
            mCircleProgressViewLarge = (CircleProgressView) view.findViewById(R.id.large_image_progress);

            mRightLayout = (RelativeLayout) view.findViewById(R.id.right_layout);
            mRelativeLayout1 = (RelativeLayout) view.findViewById(R.id.item_image_0_relative);
            mRelativeLayout2 = (RelativeLayout) view.findViewById(R.id.item_image_1_relative);
            mRelativeLayout3 = (RelativeLayout) view.findViewById(R.id.item_image_2_relative);
            mRelativeLayoutLarge = (RelativeLayout) view.findViewById(R.id.large_image_relative);

            mLLPicNum = (LinearLayout) view.findViewById(R.id.ll_picNum);
            mTvPicNum = (TextView) view.findViewById(R.id.tv_picNum);
        }
    }

}
