package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.util.StringUtils;

/**
 * 党课: one row a lecture. PartyLectureFragment feeds placeholder rows (empty titles) for now;
 * a row without a title shows its number ("第N讲").
 */
public class PartyLectureAdapter extends BaseRecyclerAdapter<String> {

    public PartyLectureAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.list_cell_party_lecture, parent, false)) {
        };
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String item, int position) {
        ((TextView) holder.itemView).setText(StringUtils.isEmpty(item)
                ? mContext.getString(R.string.party_lecture_number, position + 1) : item);
    }
}
