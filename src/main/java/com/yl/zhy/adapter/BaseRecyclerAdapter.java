/*
 * Rows are laid out as at most one header, then the items, then at most one footer. Whether the
 * header and footer exist depends on both the mode and, respectively, a header view being set or
 * the state not being STATE_HIDE. Every position-based method subtracts getHeaderCount to reach
 * mItems. For example, with mode BOTH_HEADER_FOOTER, a header, three items and STATE_LOADING,
 * there are five rows: 0 is the header, 1–3 are the items and 4 is the footer.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yl.zhy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T with an optional header row (mode ONLY_HEADER or
 * BOTH_HEADER_FOOTER, shown once a header view is set) and a footer row telling the load state
 * (mode ONLY_FOOTER or BOTH_HEADER_FOOTER). Positions given to the listeners, getItem, updateItem
 * and removeItem are adapter positions, so they count the header row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Modes only say which extra rows may appear.
     */
    public static final int NEITHER = 0;
    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;
    public static final int BOTH_HEADER_FOOTER = 3;

    /**
     * Footer states; only STATE_HIDE removes the footer row.
     */
    public static final int STATE_HIDE = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_LOAD_ERROR = 4;

    public static final int VIEW_TYPE_NORMAL = 0;
    /**
     * Negative values keep these types apart from VIEW_TYPE_NORMAL and from any non-negative type
     * of a subclass.
     */
    public static final int VIEW_TYPE_HEADER = -1;
    public static final int VIEW_TYPE_FOOTER = -2;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mHeaderView;
    protected String mSystemTime;
    private final List<T> mItems = new ArrayList<>();
    private final int mMode;
    private int mState = STATE_HIDE;
    private OnLoadingHeaderCallBack mOnLoadingHeaderCallBack;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(Context context, int mode) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMode = mode;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    public void setOnLoadingHeaderCallBack(OnLoadingHeaderCallBack callBack) {
        mOnLoadingHeaderCallBack = callBack;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setHeaderView(View view) {
        // Without this default, a header with no layout params would not span the full width.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = view;
        // A full refresh, since setting a header can add a row and shift every item position by
        // one.
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The server's time, kept for relative dates.
     */
    public void setSystemTime(String systemTime) {
        mSystemTime = systemTime;
    }

    public void resetItem(List<T> items) {
        mItems.clear();
        addAll(items);
    }

    public void addAll(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    public T getItem(int position) {
        int index = position - getHeaderCount();
        // Positions outside the items, such as the header or footer, give null instead of
        // throwing: with a header, getItem(1) is the first item.
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public void updateItem(int position) {
        // Takes an adapter position, so no header offset is applied.
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        int index = position - getHeaderCount();
        // The header offset turns the adapter position into a list index; an out-of-range position
        // changes nothing.
        if (index >= 0 && index < mItems.size()) {
            mItems.remove(index);
            notifyItemRemoved(position);
        }
    }

    public void setState(int state) {
        mState = state;
        // Everything is refreshed because the footer row may appear or disappear.
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return (mMode == ONLY_HEADER || mMode == BOTH_HEADER_FOOTER) && mHeaderView != null ? 1 : 0;
    }

    private int getFooterCount() {
        // The footer row exists only in a footer mode and only while the state is not STATE_HIDE.
        return (mMode == ONLY_FOOTER || mMode == BOTH_HEADER_FOOTER) && mState != STATE_HIDE ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mItems.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return VIEW_TYPE_HEADER;
        }
        // Any position past the items is the footer, which is the last row whenever it exists.
        if (position >= getHeaderCount() + mItems.size()) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // The header callback must be set before a header view is shown, since header holders
            // come only from it.
            return mOnLoadingHeaderCallBack.onCreateHeaderHolder(parent);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels and truncated; at density 2 that is 24 px on every side.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            return new FooterViewHolder(footer);
        }
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER) {
            mOnLoadingHeaderCallBack.onBindHeaderHolder(holder, position);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(getStateText());
        } else {
            // Converts to a list index before binding, but passes the adapter position on to the
            // subclass.
            onBindDefaultViewHolder(holder, mItems.get(position - getHeaderCount()), position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reads the position at click time, not at bind time, so a row that has
                        // moved since it was bound reports where it is now.
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition(), holder.getItemId());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener == null) {
                        // Returning false leaves the long press unconsumed when nobody listens.
                        return false;
                    }
                    mOnItemLongClickListener.onLongClick(holder.getAdapterPosition(), holder.getItemId());
                    return true;
                }
            });
        }
    }

    private int getStateText() {
        switch (mState) {
            case STATE_LOADING:
                return R.string.base_footer_loading;
            case STATE_NO_MORE:
                // With an empty list the no-data text replaces "no more" text.
                return mItems.isEmpty() ? R.string.base_footer_no_data : R.string.base_footer_no_more;
            case STATE_LOAD_ERROR:
                return R.string.base_footer_error;
            default:
                // STATE_LOAD_MORE lands here; STATE_HIDE does too, but then there is no footer row
                // to show it.
                return R.string.base_footer_load_more;
        }
    }

    public interface OnLoadingHeaderCallBack {
        RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);

        void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    public interface OnItemLongClickListener {
        void onLongClick(int position, long itemId);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
        }
    }
}
