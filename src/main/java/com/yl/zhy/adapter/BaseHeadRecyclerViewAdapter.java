/*
 * Shows a fixed list of already-built Views in a RecyclerView, one per position. Each position is
 * its own view type, so onCreateViewHolder wraps the view at that index and binding has nothing to
 * do, because each view already carries its own content.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseHeadRecyclerViewAdapter extends RecyclerView.Adapter<BaseHeadRecyclerViewAdapter.MyViewHolder> {
    private List<View> viewList = new ArrayList<>();
    private Context context;
    private MyViewHolder holder;

    public BaseHeadRecyclerViewAdapter(Context context, List<View> viewList) {
        this.context = context;
        this.viewList = viewList;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type gives each view its own holder. With three views the
        // types are 0, 1 and 2, so a holder is never reused at another position.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A holder is built only when the type is a valid index into viewList.
        if (viewType < viewList.size()) {
            holder = new MyViewHolder(viewList.get(viewType), viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return viewList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView, int position) {
            super(itemView);
        }
    }
}
