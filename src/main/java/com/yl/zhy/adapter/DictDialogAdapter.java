/*
 * Used as one column of a list-style picker. setSelectedItem stores a position and redraws, and
 * getView then gives that row the selected background and every other row the normal one. Both
 * backgrounds and the divider flag must be set before the rows are drawn.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.bean.Area;

import java.util.List;

/**
 * One column of the region picker: each row shows an Area's name; the selected row gets its own
 * background.
 */
public class DictDialogAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<Area> mList;
    /**
     * -1 matches no row, so nothing is highlighted until a row is selected.
     */
    private int mSelectedItem = -1;
    /**
     * Stays 0 until set, and setBackgroundResource(0) clears the background.
     */
    private int mSelectedBackground;
    private int mNormalBackground;
    private boolean mHasDivider;

    public DictDialogAdapter(Context context, List<Area> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setSelectedBackground(int drawableRes) {
        mSelectedBackground = drawableRes;
    }

    public void setNormalBackgroundResource(int res) {
        mNormalBackground = res;
    }

    public void setHasDivider(boolean hasDivider) {
        mHasDivider = hasDivider;
    }

    public void setSelectedItem(int position) {
        mSelectedItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Area getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows are kept as they are, which is why the text, background and divider are set
        // again on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_cell_dict, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(getItem(position).getName());
        convertView.setBackgroundResource(position == mSelectedItem ? mSelectedBackground : mNormalBackground);
        convertView.findViewById(R.id.v_divider).setVisibility(mHasDivider ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
