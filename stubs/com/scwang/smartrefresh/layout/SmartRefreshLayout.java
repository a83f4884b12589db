/* Stand-in for SmartRefreshLayout v1.0.x (com.scwang.smartrefresh.layout): a layout declared in
 * XML around one scrolling child. The child is moved into a support-v4 SwipeRefreshLayout, whose
 * pull-down (or autoRefresh()) calls onRefresh. Once a footer is set, dragging up at the end of
 * the child, or a RecyclerView scrolling onto its end, calls onLoadmore once (not while refreshing,
 * loading or after setLoadmoreFinished(true)) and shows the footer until finishLoadmore.
 * Written from this app's callers. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SwipeRefreshLayout mSwipe;
    private final int mTouchSlop;
    private View mContent;
    private ClassicsFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mLoading;
    private boolean mLoadmoreFinished;
    private float mDownY;
    private boolean mLoadmoreInGesture;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSwipe = new SwipeRefreshLayout(context);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
            removeView(mContent);
            mSwipe.addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(mSwipe, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadmore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLoadmoreInGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mLoadmoreInGesture && mContent != null && mDownY - ev.getY() > mTouchSlop
                        && !mContent.canScrollVertically(1)) {
                    mLoadmoreInGesture = true;
                    loadmore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void loadmore() {
        if (mLoadmoreListener == null || mFooter == null || mLoading || mLoadmoreFinished
                || mSwipe.isRefreshing()) {
            return;
        }
        mLoading = true;
        mFooter.setVisibility(View.VISIBLE);
        mLoadmoreListener.onLoadmore(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        footer.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Shows the spinner and calls onRefresh from the main looper (after the caller's setup). */
    public boolean autoRefresh() {
        if (mSwipe.isRefreshing()) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null && !mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(true);
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipe.setRefreshing(false);
            }
        }, delayed);
    }

    /**
     * The success flag is ignored here and the footer is simply hidden. The library's
     * ClassicsFooter first shows a finished text for true or a failed text for false.
     */
    public void finishLoadmore(boolean success) {
        finishLoadmore(0);
    }

    public void finishLoadmore(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                if (mFooter != null) {
                    mFooter.setVisibility(View.GONE);
                }
            }
        }, delayed);
    }

    /** true: no more pages, load-more stays off until set back to false. */
    public void setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
    }
}
