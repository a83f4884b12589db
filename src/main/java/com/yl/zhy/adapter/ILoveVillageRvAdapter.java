/*
 * Binds BannerBean items into rows that reuse the item_head_bottom layout: the title goes in
 * bottom_tv, the top time in tv_bottom_time and the first icon in bottom_iv. It extends
 * BaseRecyclerAdapter and registers itself as the header callback. The holder it supplies for the
 * header wraps the inherited mHeaderView, and the header's bind hook does nothing.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.bean.BannerBean;
import com.yl.zhy.util.ImageManager;

import java.util.List;

/**
 *   我爱家乡  item 适配器
 */

public class ILoveVillageRvAdapter extends BaseRecyclerAdapter<BannerBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack{

    public ILoveVillageRvAdapter(Context context, int mode) {
        super(context, mode);
        // Registers during construction, so the header callbacks are in place before the adapter
        // is used.
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_head_bottom, parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BannerBean item, int position) {
       ILoveVillageRvAdapter.ViewHolder mViewHolder = (ILoveVillageRvAdapter.ViewHolder)holder;
       String title = item.getTitle();
       String time = item.getTop_time();
        // getIcon_path() must return a list, not null, because its size is read unconditionally.
        List<String> image = item.getIcon_path();
        mViewHolder.content.setText(title);
        mViewHolder.time.setText(time);
        // 判断是否有图片
        if (image.size() > 0) {
            // The image is shown only when there is one, and hidden otherwise.
            mViewHolder.imageView.setVisibility(View.VISIBLE);
            ImageManager.getInstance().loadImage(mContext, image.get(0), mViewHolder.imageView);
        } else {
            mViewHolder.imageView.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }
    /**
     * Looks up only three views of item_head_bottom, by the same ids HeadBottomAdapter fills in
     * its non-video section.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView content;
        TextView time;
        ImageView imageView;
        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.bottom_iv);
            content = (TextView) view.findViewById(R.id.bottom_tv);
            time = (TextView) view.findViewById(R.id.tv_bottom_time);
        }
    }
}
