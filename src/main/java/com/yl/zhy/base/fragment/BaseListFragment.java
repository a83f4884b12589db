/*
 * Base list screen: it supplies a layout with a refresh layout and a RecyclerView, and wraps the
 * subclass's adapter in an EmptyWrapper that shows an inflated empty view when there are no items.
 * Pull-to-refresh and load-more events go to the presenter's getPageData with true and false.
 * initData starts the first refresh after initView has wired the listeners. Subclasses report
 * results back through updateList and noData.
 */
package com.yl.zhy.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.base.mvp.AListPresenter;
import com.yl.zhy.widget.RecyclerRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

public abstract class BaseListFragment<P extends AListPresenter> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerRefreshLayout.SuperRefreshLayoutListener {
    @InjectView(R.id.rv)
    protected RecyclerView mRecyclerView;
    @InjectView(R.id.refresh)
    protected RecyclerRefreshLayout mRefreshLayout;

    protected CommonAdapter mAdapter;
    protected EmptyWrapper mEmptyWrapper;
    protected LinearLayout mEmptyView;
    protected TextView mTvEmptyView;
    protected ImageView mIvEmpty;

    /**
     * A presenter field of this class alone, apart from BaseFragment's; subclasses are expected to
     * set it in initMVP. initView gives it the activity as its context, and onDestroyView releases
     * it before the base teardown runs.
     */
    protected P mPresenter;
    /**
     * Setting it true makes the next onResume run one refresh; clearing it right after the call
     * limits that to one refresh per request.
     */
    protected boolean mIsRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (mIsRefresh) {
            mRefreshLayout.onRefresh();
            mIsRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView() {
        if (mPresenter != null) {
            mPresenter.mContext = mActivity;
        }

        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = getAdapter();
        // The RecyclerView gets the wrapper, not mAdapter, so updateList notifies the wrapper and
        // the empty view can appear or disappear as the item count changes.
        mEmptyWrapper = new EmptyWrapper(mAdapter);
        // The RecyclerView is passed only to supply layout params, with attachToRoot false; the
        // wrapper shows the view when the list is empty.
        mEmptyView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.view_empty, mRecyclerView, false);
        mTvEmptyView = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        mIvEmpty = (ImageView) mEmptyView.findViewById(R.id.iv_empty);
        mEmptyWrapper.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mEmptyWrapper);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
    }

    @Override
    protected void initData() {
        // Runs right after initView in onCreateView, so the refresh listeners and the presenter
        // context are already set.
        mRefreshLayout.onRefresh();
    }

    /**
     * 设置LayoutManager
     *
     * @param layoutManager
     */
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置默认分割线
     */
    protected void setDefaultItemDecoration() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
    }

    /**
     * 设置分割线
     *
     * @param itemDecoration
     */
    protected void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 设置是否允许嵌套滑动
     *
     * @param enabled
     */
    protected void setNestedScrollingEnabled(boolean enabled) {
        mRecyclerView.setNestedScrollingEnabled(enabled);
    }

    /**
     * 数据展示的适配器
     *
     * @return 适配器
     */
    protected abstract CommonAdapter getAdapter();

    public void updateList() {
        mEmptyWrapper.notifyDataSetChanged();
    }

    /**
     * true shows the "no data" text and false the "load failed" text; only the label changes, and
     * the empty view itself appears only when the adapter has no items.
     */
    public void noData(boolean isNoData) {
        if (isNoData) {
            mTvEmptyView.setText("暂无数据");
        } else {
            mTvEmptyView.setText("加载失败");
        }
    }

    public void error() {
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            // Sends true here and false from onLoadMore, so the presenter tells a refresh from a
            // load-more by this flag; both do nothing while the presenter is null.
            mPresenter.getPageData(true);
        }
    }

    @Override
    public void onRefreshing() {

    }

    @Override
    public void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.getPageData(false);
        }
    }
}
