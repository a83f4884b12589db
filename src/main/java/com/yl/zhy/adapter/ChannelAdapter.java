package com.yl.zhy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.zhy.R;
import com.yl.zhy.bean.Column;
import com.yl.zhy.interf.OnChannelDragListener;

import java.util.List;

/**
 * 频道管理: the rows of NewChannelActivity, each Column drawn by its item type: 1 and 2 are the
 * "我的频道" and "频道推荐" headers, 3 a followed column, 4 a recommended one. A tap moves a column
 * to the other group (followed ones to the top of the recommended, recommended ones to the end of
 * the followed); a long press starts dragging it within its group.
 */
public class ChannelAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<Column> mData;
    private OnChannelDragListener mDragListener;

    public ChannelAdapter(List<Column> data) {
        mData = data;
    }

    public void setOnChannelDragListener(OnChannelDragListener listener) {
        mDragListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean channel = viewType == 3 || viewType == 4;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                channel ? R.layout.list_cell_channel : R.layout.list_cell_channel_title, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        if (channel) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToOtherGroup(holder.getAdapterPosition());
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mDragListener != null) {
                        mDragListener.onStartDrag(holder);
                    }
                    return true;
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mData.get(position).getName());
    }

    private void moveToOtherGroup(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Column column = mData.remove(position);
        int recommendHeader = headerPosition();
        int target;
        if (column.getItemType() == 3) {
            column.setItemType(4);
            target = recommendHeader + 1;
        } else {
            column.setItemType(3);
            target = recommendHeader;
        }
        mData.add(target, column);
        notifyItemMoved(position, target);
        notifyItemChanged(target);
    }

    /**
     * The position of the "频道推荐" header (type 2).
     */
    private int headerPosition() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == 2) {
                return i;
            }
        }
        return mData.size();
    }
}
