/*
 * Backs an expandable list with camera groups, each holding its cameras in getListArray(). Counts
 * and items are read straight from the group list on every call, so the list needs no copying
 * here. Group rows show the name and an arrow that follows the expanded state; child rows show the
 * camera title. Row views are reused through convertView and refilled on every bind.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.bean.MonitorCategory;

import java.util.List;

/**
 * Camera groups (MonitorCategory) with their cameras. A group row shows the group name and the
 * arrow iv_switch (down when expanded); a child row shows the camera title.
 */
public class MonitorManagerAdapter extends BaseExpandableListAdapter {

    /**
     * Created once from the constructor's context and used for both row layouts.
     */
    private LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy, so whatever the caller later puts in it is what the
     * adapter reads.
     */
    private List<MonitorCategory> mGroups;

    /**
     * isOrdinaryUser is what SecondaryRecyclerFragment passes (user type "普通用户"); nothing in
     * the list depends on it.
     */
    public MonitorManagerAdapter(Context context, List<MonitorCategory> groups, boolean isOrdinaryUser) {
        mInflater = LayoutInflater.from(context);
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires every group's getListArray() to return a list; a group with an empty list shows
        // no children when expanded.
        return mGroups.get(groupPosition).getListArray().size();
    }

    @Override
    public MonitorCategory getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public MonitorCategory.Camera getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getListArray().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds false the list does not rely on them across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position, so children in different groups share ids; the expandable list
        // combines it with the group id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing one is inflated, with parent passed
        // but not attached so the layout params apply.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_cell_monitor_group, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_group_name);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_switch);
        name.setText(getGroup(groupPosition).getName());
        // Both states are set on every bind, since a recycled row may still show the other arrow.
        arrow.setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_cell_monitor_child, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_camera_title);
        title.setText(getChild(groupPosition, childPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on camera rows reach the list's child click listener.
        return true;
    }
}
