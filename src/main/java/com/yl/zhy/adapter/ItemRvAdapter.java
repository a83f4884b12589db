/*
 * Binds news Item records into RecyclerView rows and picks one of three image layouts from the
 * number of image URLs and the title length. The constructor passes the mode to
 * BaseRecyclerAdapter and registers this adapter as its own loading-header callback, so the
 * adapter supplies both the item holders and a header holder built from the inherited mHeaderView.
 * onCreateDefaultViewHolder inflates a cell and caches its views in ViewHolder.
 * onBindDefaultViewHolder then fills the text, sizes the image cells from the screen width, loads
 * images with progress indicators through ImageManager, and sets info-row visibility from the type
 * id.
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
import com.yl.zhy.bean.Item;
import com.yl.zhy.glide.CircleProgressView;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.StringUtils;

import java.util.List;

/**
 * 新闻列表
 */
public class ItemRvAdapter extends BaseRecyclerAdapter<Item> implements
		BaseRecyclerAdapter.OnLoadingHeaderCallBack {

	public ItemRvAdapter(Context context,int mode) {
		super(context,mode);
		// Registering in the constructor, before any row is bound, makes the header overrides at
		// the end of this class the callback implementation the base adapter holds.
		setOnLoadingHeaderCallBack(this);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		// The cell is inflated with attachToRoot false because the RecyclerView attaches rows
		// itself; the parent is passed only so the cell's layout params are resolved against it.
		return new ViewHolder(mInflater.inflate(R.layout.list_cell_item,parent,false));
	}

    /**
     * 新闻列表 bind
     * @param holder
     * @param item
     * @param position
     */
	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Item item, int position) {
		// The cast holds because onCreateDefaultViewHolder only ever creates this class's
		// ViewHolder.
		ViewHolder viewHolder = (ViewHolder) holder;
        String title =  item.getTitle();
		viewHolder.item_title.setText(title);
		viewHolder.item_source.setText(item.getName()); //本格式名称
		viewHolder.comment_count.setText("评论"+item.getCommentsnum());
		viewHolder.click_count.setText("点击量"+item.getClick_num());
		viewHolder.list_item_local.setText(item.getType());
		String time = item.getPublishTime();
		// A missing publish time falls back to the current date-time, so friendly_time always
		// receives a non-empty value.
		if(StringUtils.isEmpty(time)){
			time = StringUtils.getCurDateTime();
		}

		viewHolder.publish_time.setText(StringUtils.friendly_time(time));

		List<String> imgUrlList = item.getImglists();
		// Rows are recycled, so every branch sets the visibility of all three image areas; leaving
		// one unset would keep the layout of whatever item the row showed before.
		if(imgUrlList == null || imgUrlList.size() == 0){
                viewHolder.mRightLayout.setVisibility(View.GONE);
		        viewHolder.mRelativeLayoutLarge.setVisibility(View.GONE);
		        viewHolder.item_image_layout.setVisibility(View.GONE);
		}else{
			ViewGroup.LayoutParams params = viewHolder.mRelativeLayout1.getLayoutParams();
			// This is the content width of the first cell, taken from a third of the screen width,
			// since the cell itself has no width until it has been laid out.
			int width = mContext.getResources().getDisplayMetrics().widthPixels / 3 - viewHolder.mRelativeLayout1.getPaddingLeft()
					- viewHolder.mRelativeLayout1.getPaddingRight();
			viewHolder.mRelativeLayoutLarge.setVisibility(View.GONE);
			viewHolder.mRightLayout.setVisibility(View.GONE);
			viewHolder.item_image_layout.setVisibility(View.VISIBLE);
			//itemHeight = （itemView.getPaddingTop + itemWidth + itemView.getPaddingBottom）* 2/3
			params.height = (viewHolder.mRelativeLayout1.getPaddingTop() + width + viewHolder.mRelativeLayout1.getPaddingBottom())
					* 2/3;
			// Worked example: on a 1080px screen with 8px padding on each side, width is 1080/3 -
			// 16 = 344 and height is (8 + 344 + 8) * 2/3 = 240. The one params object is shared by
			// all three cells, and only the first three URLs are loaded.
			if(imgUrlList.size()>=3){
				viewHolder.mRelativeLayout1.setLayoutParams(params);
				viewHolder.mRelativeLayout2.setLayoutParams(params);
				viewHolder.mRelativeLayout3.setLayoutParams(params);
				// More than three URLs shows a badge with the full total. For example, five URLs
				// give "5图" although only three images appear.
				if (imgUrlList.size() > 3) {
					viewHolder.mLLPicNum.setVisibility(View.VISIBLE);
					viewHolder.mTvPicNum.setText(imgUrlList.size() + "图");
				} else {
					viewHolder.mLLPicNum.setVisibility(View.GONE);
				}

				ImageManager.getInstance().loadImageProgress(mContext, imgUrlList.get(0), viewHolder.item_image_0,viewHolder.mCircleProgressView0);
				ImageManager.getInstance().loadImageProgress(mContext, imgUrlList.get(1), viewHolder.item_image_1,viewHolder.mCircleProgressView1);
				ImageManager.getInstance().loadImageProgress(mContext, imgUrlList.get(2), viewHolder.item_image_2,viewHolder.mCircleProgressView2);
			}else{
				// With one or two URLs only the first is used. A non-empty title shorter than 16
				// characters gets the large image, and an empty or longer title, such as one of 20
				// characters, gets the thumbnail on the right.
				if(!StringUtils.isEmpty(title) && title.length() < 16){
					viewHolder.item_image_layout.setVisibility(View.GONE);
					viewHolder.mRelativeLayoutLarge.setVisibility(View.VISIBLE);
					viewHolder.mRightLayout.setVisibility(View.GONE);
					ImageManager.getInstance()
							.loadImageProgress(mContext, imgUrlList.get(0), viewHolder.large_image,viewHolder.mCircleProgressViewLarge);

				}else{
					viewHolder.item_image_layout.setVisibility(View.GONE);
					viewHolder.mRelativeLayoutLarge.setVisibility(View.GONE);
					viewHolder.mRightLayout.setVisibility(View.VISIBLE);
					// The right thumbnail reuses the height computed for the grid cells, so a
					// single image matches the height of one cell of the three-image layout.
					viewHolder.mRightLayout.setLayoutParams(params);
					ImageManager.getInstance().loadImageProgress(mContext, imgUrlList.get(0), viewHolder.right_image,viewHolder.mCircleProgressView);

				}
			}
		}
		
		//根据typeId 设置其它
		String typeId = item.getTypeid();
		// Type "9" hides the whole info row. Other types show the info row and each info field. The content
		// text is hidden in both cases.
		if("9".equals(typeId)){
			viewHolder.info_layout.setVisibility(View.GONE);
			viewHolder.item_content.setVisibility(View.GONE);
		}else{
			viewHolder.info_layout.setVisibility(View.VISIBLE);
			viewHolder.comment_count.setVisibility(View.VISIBLE);
			viewHolder.click_count.setVisibility(View.VISIBLE);
			viewHolder.publish_time.setVisibility(View.VISIBLE);
			viewHolder.item_source.setVisibility(View.VISIBLE);
			viewHolder.item_content.setVisibility(View.GONE);
		}

		
	}
	
	/**
	 * Looks up every view of list_cell_item once when the row is created, so binding never calls
	 * findViewById. The fields are private but still reachable from the enclosing adapter.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_title;

        private TextView item_source;

        private TextView list_item_local;

        private TextView comment_count;

        private TextView click_count;

        private TextView publish_time;

        private ImageView right_image;

        private ImageView item_image_0;

        private ImageView item_image_1;

        private ImageView item_image_2;

        private ImageView large_image;

        private LinearLayout item_image_layout;

        private LinearLayout info_layout;

        private TextView item_content;

        /**
         * Each progress view pairs with one image in the loadImageProgress calls:
         * mCircleProgressView with right_image, 0 to 2 with item_image_0 to item_image_2, and
         * Large with large_image.
         */
        private CircleProgressView mCircleProgressView;
        private CircleProgressView mCircleProgressView0;
        private CircleProgressView mCircleProgressView1;
        private CircleProgressView mCircleProgressView2;
        private CircleProgressView mCircleProgressViewLarge;
        private RelativeLayout mRightLayout;
        /**
         * mRelativeLayout1 to mRelativeLayout3 wrap the three grid images and receive the computed
         * height, and mRelativeLayout1's padding also feeds that computation.
         */
        private RelativeLayout mRelativeLayout1;
        private RelativeLayout mRelativeLayout2;
        private RelativeLayout mRelativeLayout3;
        private RelativeLayout mRelativeLayoutLarge;
        /**
         * mLLPicNum contains mTvPicNum, the total-image badge that is visible only when there are
         * more than three URLs.
         */
        private LinearLayout mLLPicNum;
        private TextView mTvPicNum;
		public ViewHolder(View view){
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
			mCircleProgressView = (CircleProgressView) view.findViewById(R.id.progressView1);
			mCircleProgressView0 = (CircleProgressView) view.findViewById(R.id.item_image_0_progress);
			mCircleProgressView1 = (CircleProgressView) view.findViewById(R.id.item_image_1_progress);
			mCircleProgressView2 = (CircleProgressView) view.findViewById(R.id.item_image_2_progress);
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
	
	//set header view
	@Override
	public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
		// The header holder wraps the single inherited mHeaderView and does not inflate a new
		// view.
		return new HeaderViewHolder(mHeaderView);
	}

	/**
	 * Header binding is empty, so whatever the header shows is already set on mHeaderView itself.
	 */
	@Override
	public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
		
	}


}
