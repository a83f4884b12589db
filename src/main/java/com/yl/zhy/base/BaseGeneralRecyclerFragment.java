/*
 * Loads a list page by page. mCurrentPage and isRefreshing decide which page requestData() asks
 * for and whether the answer replaces or extends the rows. mHandler routes every answer to
 * onLoadSuccess or onLoadFailure and then to onComplete. The layout must contain the ids refresh
 * and rv, and initData starts the first refresh once the list is wired.
 */
package com.yl.zhy.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yl.zhy.R;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.widget.RecyclerRefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * The fragment twin of BaseRecyclerViewActivity: a paged list fed through requestData() and
 * parseList(); a refresh replaces the rows with page 1, scrolling to the end appends the next page.
 * A page shorter than PAGE_SIZE is the last one.
 */
public abstract class BaseGeneralRecyclerFragment<T> extends BaseFragment implements
        RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * The page size that ends paging: a page with fewer rows than this is taken as the last one.
     */
    public static final int PAGE_SIZE = 20;

    protected RecyclerRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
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
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout = (RecyclerRefreshLayout) root.findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.rv);
        // The adapter is created here, in initWidget, so it exists before initData triggers the
        // first load.
        mAdapter = getRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Triggers a refresh on the refresh layout only after the adapter and listener are wired.
        mRefreshLayout.onRefresh();
    }

    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    protected abstract List<T> parseList(Map map);

    /**
     * Sends the request for mCurrentPage to mHandler.
     */
    protected void requestData() {
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    protected Class<T> getCacheClass() {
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
        // The error state is set after a failed refresh as well; a failed refresh leaves the page
        // number at 1.
        mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR);
    }

    protected void onComplete() {
        isRefreshing = false;
        mRefreshLayout.onComplete();
    }
}
