/*
 * Shows the user's published posts as RecyclerView rows with an optional first image, a title, a
 * friendly release time, a comment count and a sender name, and opens the detail page on tap. Like
 * the news list adapter, it passes the mode to BaseRecyclerAdapter and registers itself as the
 * header callback, which wraps the inherited mHeaderView. Each bind sets a click listener that
 * copies the MyPublishContentBean fields into a new Item, because
 * PageTransitionsUtils.jumpItemDetailView takes an Item.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.MyPublishContentBean;
import com.yl.zhy.util.DateTimeUtils;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.PageTransitionsUtils;

import java.util.List;

/**
 * 新闻列表
 */
public class MyPublishRvAdapter 
	extends BaseRecyclerAdapter<MyPublishContentBean> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

	public MyPublishRvAdapter(Context context, int mode) {
		super(context,mode);
		setOnLoadingHeaderCallBack(this);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.item_head_bottom,parent,false));
	}
	@Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final MyPublishContentBean item, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
        //显示图片
        List<String> strings = item.getPath();
        // Only the first path is loaded. The image view is hidden when the list is null or empty,
        // and both branches set visibility because rows are recycled.
        if (strings != null && strings.size() > 0){
            viewHolder.mBottomIv.setVisibility(View.VISIBLE);
            ImageManager.getInstance().loadImage(mContext, strings.get(0), viewHolder.mBottomIv);
        } else {
            viewHolder.mBottomIv.setVisibility(View.GONE);
        }

        //转化时间
        String release_time = DateTimeUtils.getFriendlyTime(item.getRelease_time());
        // A formatted time equal to "1970-01-01" is shown as an empty string rather than as that
        // date.
        if ("1970-01-01".equals(release_time)) {
            release_time = "";
        }

        viewHolder.mBottomTv.setText(item.getTitle());
        viewHolder.mTvBottomTime.setText(release_time);
        
        viewHolder.tv_bottom_comment.setText(item.getComment_count());
        viewHolder.tv_bottom_sender.setText(item.getReal_name());
        // A null or empty sender name shows "未知" in place of a blank label.
        if (!"".equals(item.getReal_name()) && item.getReal_name() != null){
            viewHolder.tv_bottom_sender.setText(item.getReal_name());
        } else {
            viewHolder.tv_bottom_sender.setText("未知");
        }

        // A new listener is set on every bind, so a recycled row's tap always opens the item now
        // bound to it. The item parameter is final so the anonymous class can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item temp = new Item();
                temp.setClick_num(item.getClick_num());
                temp.setContents(item.getContents());
                temp.setTitle(item.getTitle());
                temp.setType(item.getType());
                temp.setId(item.getId());
                temp.setImglists(item.getPath());
                temp.setTypeid(item.getTypeid());
                temp.setPath(item.getPath());
                temp.setPlat_code(item.getPlat_code());
                temp.setImglists(item.getPath());
                // Only the first video path is passed on, and the Item's video path stays unset
                // when the list is null or empty.
                List<String> videopath = item.getVideopath();
                if (videopath != null && videopath.size() != 0) {
                    temp.setVideopath(videopath.get(0));
                }
                PageTransitionsUtils.jumpItemDetailView(mContext,temp,true);
            }
        });
    }

	/**
	 * Holds the views of item_head_bottom in public fields, looked up once when the row is
	 * created.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mBottomIv;
        public TextView mBottomTv;
        public TextView tv_bottom_comment; //评论
        public TextView tv_bottom_sender; //分享者
        public TextView mTvBottomTime;
		public ViewHolder(View view){
			super(view);
			mBottomIv = (ImageView) view.findViewById(R.id.bottom_iv);
			mBottomTv = (TextView) view.findViewById(R.id.bottom_tv);
			tv_bottom_comment = (TextView) view.findViewById(R.id.tv_bottom_comment);
			tv_bottom_sender = (TextView) view.findViewById(R.id.tv_bottom_sender);
			mTvBottomTime = (TextView) view.findViewById(R.id.tv_bottom_time);
		}
		
	}

	//set header view
	@Override
	public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
		// The header holder wraps the inherited mHeaderView, and header binding is left empty.
		return new HeaderViewHolder(mHeaderView);
	}

	@Override
	public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
		
	}



}
