/*
 * Backs a GridView of interview topics: each cell shows a Consult's title and loads its picture
 * into a rounded image view through ImageManager. getView reuses a recycled cell when one is given
 * and takes its Holder from the view's tag; otherwise it inflates a new cell and tags it. The
 * constructor's list is used directly, so getCount needs it to be non-null.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yl.zhy.R;
import com.yl.zhy.bean.Consult;
import com.yl.zhy.util.ImageManager;

import java.util.List;

/**
 * 在线访谈会 gridview
 */
public class PhotoConsultGridAdapter extends BaseAdapter {
	private Context context;
	private List<Consult> listItems;

	public PhotoConsultGridAdapter(Context context, List<Consult> data) {
		this.context = context;
		this.listItems = data;
	}

	public int getCount() {
		return listItems.size();
	}

	public Consult getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		// Every item reports id 0, so ids do not tell cells apart.
		return 0;
	}

	class Holder {
		RoundedImageView iv_reproduct;
		TextView tv_name;
		ImageView iv_icon;
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		if (convertView == null) {
			// 如果没有可以复用的
			convertView = View.inflate(context, R.layout.gridview_photo_item, null);
			// 初始化holder
			holder = new Holder();
			holder.iv_reproduct = (RoundedImageView) convertView.findViewById(R.id.iv_reproduct); //用圆角图形加载
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name); //访谈主题
			// Storing the holder as the tag lets the reuse branch recover the looked-up views
			// without calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//通过数据源的position 拿到相应的data对象
		Consult consult = listItems.get(position);
		
		holder.tv_name.setText(consult.getTitle()); //访谈主题
		String pictureUrl = consult.getPicture() ;
		ImageManager.getInstance().loadImage(context, pictureUrl, holder.iv_reproduct);
		
		return convertView;
	}
}
