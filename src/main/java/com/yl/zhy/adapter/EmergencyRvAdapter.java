/*
 * Lists emergency notices on top of BaseRecyclerAdapter, inflating each row from
 * list_cell_emergency. Each row shows the notice title, the content, a relative publish time and a
 * status string, all copied directly from the Emergency bean. The constructor registers the
 * adapter as its own header callback. The base class then builds the header row from mHeaderView
 * through the two header methods below, and the header needs no binding.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.bean.Emergency;
import com.yl.zhy.util.StringUtils;

public class EmergencyRvAdapter extends BaseRecyclerAdapter<Emergency> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    public EmergencyRvAdapter(Context context, int mode) {
        super(context, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.list_cell_emergency, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Emergency item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTitle.setText(item.getTitle());
        viewHolder.mContent.setText(item.getContents());
        // operate_time is the publish time shown. StringUtils.friendly_time turns it into relative
        // text.
        String time = item.getOperate_time();
        viewHolder.mPublish.setText(StringUtils.friendly_time(time));
        // The status is shown as the text the bean provides, without mapping.
        viewHolder.mStatus.setText(item.getStatus());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The header holder wraps mHeaderView. onBindHeaderHolder leaves it unchanged because its
        // content does not depend on any notice.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Caches the row's four text views. The status text goes to the view with id list_item_local.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mContent;
        TextView mPublish;
        TextView mStatus;
        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(
                    R.id.item_title);
            mContent = (TextView) view.findViewById(
                    R.id.item_content);
            mPublish = (TextView) view.findViewById(
                    R.id.publish_time);
            mStatus = (TextView) view.findViewById(
                    R.id.list_item_local);
        }
    }
}
