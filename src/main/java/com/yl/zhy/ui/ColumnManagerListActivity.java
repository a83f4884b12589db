/*
 * Runs the shared recycler-list flow for postable columns. requestData asks the server through the
 * base's mHandler, parseList turns the answer map into PublishColumn entries, and onLoadSuccess
 * closes paging after the base has shown them. A tap looks up the entry by adapter position and
 * opens the user's content list for it.
 */
package com.yl.zhy.ui;

import com.yl.zhy.R;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.adapter.ColumnRvAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseRecyclerViewActivity;
import com.yl.zhy.bean.PublishColumn;
import com.yl.zhy.util.PageTransitionsUtils;

import java.util.List;
import java.util.Map;

/**
 * 我的--栏目投稿: the columns the user may post into. A tap opens the user's posts in that column.
 */
public class ColumnManagerListActivity extends BaseRecyclerViewActivity<PublishColumn> {

    @Override
    protected int getActionBarTitle() {
        return R.string.column_manager;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void requestData() {
        // No page number is passed, unlike the paged lists that send mCurrentPage.
        OKHttpApi.getMyPublishColumn(mHandler);
    }

    @Override
    protected List<PublishColumn> parseList(Map map) {
        return JsonUtils.getInstance().getPublishColumnList(map);
    }

    /**
     * getAddConNode answers every column at once, so there is never a next page.
     */
    @Override
    protected void onLoadSuccess(List<PublishColumn> list) {
        super.onLoadSuccess(list);
        // Set after the base has handled the list, so the footer reads no-more and pulling up for
        // another page is turned off.
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE);
        mRefreshLayout.setCanLoadMore(false);
    }

    @Override
    protected BaseRecyclerAdapter<PublishColumn> getRecyclerAdapter() {
        // Built with ONLY_FOOTER, the footer whose state onLoadSuccess sets.
        return new ColumnRvAdapter(mContext, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    public void onItemClick(int position, long itemId) {
        PublishColumn column = mAdapter.getItem(position);
        // A position with no entry gives null, and the tap is then ignored.
        if (column != null) {
            PageTransitionsUtils.jumpMyPublishContentListView(this, column);
        }
    }
}
