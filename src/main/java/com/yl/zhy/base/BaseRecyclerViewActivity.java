/*
 * Loads a list screen page by page on top of BaseActivity's build order: views are injected first,
 * then initWidget wires the adapter and initData triggers the first refresh. mCurrentPage and
 * isRefreshing decide which page requestData() asks for and whether the answer replaces or extends
 * the rows. mHandler routes every server answer to onLoadSuccess or onLoadFailure and then always
 * to onComplete.
 */
package com.yl.zhy.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.widget.RecyclerRefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * A paged list screen. requestData() asks the server for page mCurrentPage with mHandler;
 * parseList() turns the answer into rows. A refresh starts again at page 1 and replaces the rows,
 * scrolling to the end asks for the next page and appends it. A page shorter than PAGE_SIZE is
 * the last one.
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseActivity implements
        RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {
    public static final int PAGE_SIZE = 20;

    /**
     * These five views are filled by BaseRecyclerViewActivity$$ViewInjector and must all exist in
     * the activity's layout.
     */
    @InjectView(R.id.rl_actionbar)
    protected RelativeLayout mRlActionbar;
    @InjectView(R.id.toolbar)
    protected Toolbar mToolbar;
    @InjectView(R.id.tv_menu)
    protected TextView mTvMenu;
    @InjectView(R.id.refresh)
    protected RecyclerRefreshLayout mRefreshLayout;
    @InjectView(R.id.rv)
    protected RecyclerView mRecyclerView;

    /**
     * Built once in initWidget from getRecyclerAdapter(), after injection, so mRecyclerView
     * already exists.
     */
    protected BaseRecyclerAdapter<T> mAdapter;
    /**
     * One-based page number: set to 1 on refresh, raised before a load-more request, and lowered
     * again when that load-more fails.
     */
    protected int mCurrentPage = 1;
    protected String mCatalog;
    /**
     * True from onRefreshing until onComplete; it picks replace or append, and whether a failure
     * rolls back the page number.
     */
    protected boolean isRefreshing;

    protected OKHttp mHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double code, Map map) {
            // Only code 0 counts as success; a null or any other code is handled as a failure.
            if (code != null && code == 0) {
                onLoadSuccess(parseList(map));
            } else {
                onLoadFailure();
            }
            // Runs after either branch, so the refresh indicator stops and isRefreshing resets
            // whatever the answer was.
            onComplete();
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            onLoadFailure();
            onComplete();
        }

        @Override
        public void httpParseException(String msg) {
            onLoadFailure();
            onComplete();
        }
    };

    @Override
    protected int getContentView() {
        // This layout must contain the five injected ids.
        return R.layout.activity_base_recycler;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mAdapter = getRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Triggers a refresh on the refresh layout only after the adapter and listener are wired
        // in initWidget.
        mRefreshLayout.onRefresh();
    }

    public Context getContext() {
        // Returns the activity itself as its Context.
        return this;
    }

    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    protected abstract List<T> parseList(Map map);

    /**
     * Sends the request for mCurrentPage to mHandler.
     */
    protected void requestData() {
    }

    protected Class<T> getCacheClass() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    @Override
    public void onItemClick(int position, long itemId) {
    }

    @Override
    public void onRefreshing() {
        isRefreshing = true;
        mCurrentPage = 1;
        // The request reads mCurrentPage, so the page must be reset to 1 before this call.
        requestData();
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        // Raised before the request, so a list on page 1 asks for page 2.
        mCurrentPage++;
        // The footer shows loading while the next page is on its way.
        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING);
        requestData();
    }

    protected void onLoadSuccess(List<T> list) {
        if (isRefreshing) {
            // A refresh replaces all rows with page 1, while a load-more appends the new page to
            // the rows already shown.
            mAdapter.resetItem(list);
        } else {
            mAdapter.addAll(list);
        }
        // For example, 20 rows keep paging on, while 7 rows or a null list mark the end and switch
        // off load-more.
        boolean hasMore = list != null && list.size() >= PAGE_SIZE;
        mAdapter.setState(hasMore ? BaseRecyclerAdapter.STATE_LOAD_MORE : BaseRecyclerAdapter.STATE_NO_MORE);
        mRefreshLayout.setCanLoadMore(hasMore);
    }

    protected void onLoadFailure() {
        // The failed page is asked for again by the next load-more.
        if (!isRefreshing) {
            // For example, a failed load-more of page 3 puts mCurrentPage back to 2, so the next
            // load-more asks for 3 again.
            mCurrentPage--;
        }
        mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR);
    }

    protected void onComplete() {
        // Clearing the flag here means the next answer counts as a load-more unless onRefreshing
        // sets it again.
        isRefreshing = false;
        mRefreshLayout.onComplete();
    }
}
