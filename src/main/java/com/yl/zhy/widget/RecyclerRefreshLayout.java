package com.yl.zhy.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout around a RecyclerView. A pull, or a call to onRefresh(), reports
 * onRefreshing; scrolling down to the end of the list reports onLoadMore. onComplete() ends either.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private SuperRefreshLayoutListener mListener;
    private OnRefreshListener mOnRefreshListener;
    private boolean mIsOnLoading = false;
    private boolean mCanLoadMore = true;
    private RecyclerView mRecyclerView;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) getChildAt(i);
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && mCanLoadMore && !mIsOnLoading && !isRefreshing()
                                && !recyclerView.canScrollVertically(1) && mListener != null) {
                            mIsOnLoading = true;
                            mListener.onLoadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * The list is at its top while its row 0 is laid out from the top, also when that row is a
     * hidden header of no height (the framework would count the row under it as the first one).
     */
    @Override
    public boolean canChildScrollUp() {
        if (mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return super.canChildScrollUp();
        }
        View first = mRecyclerView.getChildAt(0);
        return mRecyclerView.getChildAdapterPosition(first) != 0 || first.getTop() < mRecyclerView.getPaddingTop();
    }

    /**
     * Keeps the listener for onRefresh(); this layout stays the one SwipeRefreshLayout calls.
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        mListener = listener;
    }

    @Override
    public void onRefresh() {
        // A refresh waits until a running load-more has ended.
        if (mIsOnLoading) {
            setRefreshing(false);
            return;
        }
        setRefreshing(true);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
        if (mListener != null) {
            mListener.onRefreshing();
        }
    }

    public void onComplete() {
        mIsOnLoading = false;
        setRefreshing(false);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }
}
