/*
 * Lists the publish contents of one column page by page on top of BaseRecyclerViewActivity, which
 * calls requestData and parseList to fill a MyPublishRvAdapter. The column arrives as the
 * INTENT_ENTITY extra in initBundle, and requestData sends nothing without it. A tap opens a
 * node_id "1" row in MyPublishDetailActivity and any other row as an Item detail page. A long
 * press deletes only node_id "1" rows, keeping the row index in curDeleteColumnPosition for
 * mDeleteHandler. Publishing opens PublishContentActivity with request code 100, and a 101 result
 * reloads from page 1.
 */
package com.yl.zhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.yl.zhy.AppConfig;
import com.yl.zhy.R;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.adapter.MyPublishRvAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseRecyclerViewActivity;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.MyPublishContentBean;
import com.yl.zhy.bean.PublishColumn;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.SPUtils;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;
import com.yl.zhy.widget.guideview.GuideView;
import com.yl.zhy.widget.guideview.GuideViewUtils;

import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.DisplayUtil;

/**
 * 我的--栏目投稿--栏目投稿列表
 *
 */
public class MyPublishContentActivity extends BaseRecyclerViewActivity<MyPublishContentBean> implements BaseRecyclerAdapter.OnItemLongClickListener {
    /**
     * Its node_code keys the list, delete and publish requests, and it is passed on to the publish
     * pages.
     */
    private PublishColumn column;
    /**
     * Set in onLongClick just before the delete request and read by mDeleteHandler when the reply
     * succeeds; it stays -1 until the first delete.
     */
    private int curDeleteColumnPosition = -1;//当前删除的栏目的条目

    @Override
    protected void initBundle() {
        super.initBundle();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            column = (PublishColumn) bundle.getSerializable("INTENT_ENTITY");
            mCatalog = column.getId();
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.my_content_publish;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    private GuideView mGuideView;

    @Override
    protected void onResume() {
        super.onResume();
        // hasActionBar returns false, so the custom bar is made visible and titled here on every
        // resume.
        mRlActionbar.setVisibility(View.VISIBLE);
        mToolbar.setTitle(getString(R.string.my_content_publish));

        //显示提示视图
        boolean isShow = (boolean) SPUtils.get(this, MyPublishContentActivity.class.getSimpleName(), false);
        // The flag under this class's simple name stays false until the guide is tapped, so the
        // tip over the menu text comes back on each resume until then.
        if (!isShow) {
            mGuideView = GuideView.Builder.newInstance(this)
                    .setTargetView(mTvMenu)
                    .setCustomGuideView(GuideViewUtils.getView(this, "发布栏目消息"))
                    .setDirection(GuideView.Direction.LEFT_BOTTOM)
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            // Storing true before hiding means later resumes skip the guide.
                            SPUtils.put(MyPublishContentActivity.this, MyPublishContentActivity.class.getSimpleName(), true);
                            mGuideView.hide();
                        }
                    })
                    .build();
            // Moves the guide down by 20 dp, converted to pixels for this screen's density.
            mGuideView.setOffsetY(DisplayUtil.dp2px(this, 20));
            mGuideView.show();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Long presses are routed to onLongClick below, and the adapter gets the system_time value
        // stored in AppConfig.
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setSystemTime(AppConfig.getAppConfig(this).get("system_time"));
    }

    @OnClick(R.id.iv_back)
    public void back() {
        onBackPressed();
    }

    /**
     * Starts the publish form with request code 100, which onActivityResult pairs with result 101
     * to reload.
     */
    @OnClick(R.id.tv_menu)
    public void release() {
        Intent intent = new Intent(this, PublishContentActivity.class);
        intent.putExtra("INTENT_ENTITY", column);
        startActivityForResult(intent, 100);
    }

    /**
     * position indexes into the adapter's rows. Fields are copied
     * into an Item for the detail page: comment_count becomes commentsnum and real_name becomes
     * name.
     */
    @Override
    public void onItemClick(int position, long itemId) {
        // the adapter's rows (all pages, less deleted ones), not only the latest page
        List<MyPublishContentBean> items = mAdapter.getItems();
        // A post still under review (node_id "1") is not public yet: it opens as its own page.
        if ("1".equals(items.get(position).getNode_id())) {
            Intent intent = new Intent(this, MyPublishDetailActivity.class);
            intent.putExtra("INTENT_ENTITY", items.get(position));
            startActivity(intent);
            return;
        }
        Item item = new Item();
        item.setClick_num(items.get(position).getClick_num());
        item.setContents(items.get(position).getContents());
        item.setTitle(items.get(position).getTitle());
        item.setType(items.get(position).getType());
        item.setId(items.get(position).getId());
        item.setTypeid(items.get(position).getTypeid());
        item.setPath(items.get(position).getPath());
        // Imglists is filled from the same path value as path.
        item.setImglists(items.get(position).getPath());
        item.setPlat_code(items.get(position).getPlat_code());
        item.setCommentsnum(items.get(position).getComment_count());
        item.setName(items.get(position).getReal_name());
        // only the first video path is carried over, as MyPublishRvAdapter does
        List<String> videopath = items.get(position).getVideopath();
        if (videopath != null && videopath.size() != 0) {
            item.setVideopath(videopath.get(0));
        }

        PageTransitionsUtils.jumpItemDetailView(mContext, item);
        // Fades replace the default animation of the transition that was just started.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected List<MyPublishContentBean> parseList(Map map) {
        // Turns one response map into a page of beans through JsonUtils.
        return JsonUtils.getInstance().getNewMyPublishContents(map);
    }

    @Override
    protected void requestData() {
        // mCurrentPage picks the page; with no column, no request goes out and the list stays as
        // it is.
        if (column != null) {
            OKHttpApi.getMyPublishContents(column.getNode_code(), mCurrentPage, mHandler);
        }
    }

    @Override
    protected BaseRecyclerAdapter<MyPublishContentBean> getRecyclerAdapter() {
        return new MyPublishRvAdapter(mContext, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected Class<MyPublishContentBean> getCacheClass() {
        return MyPublishContentBean.class;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both matched and unmatched items return true, so no selection falls through to default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home://点击返回箭头
                onBackPressed();
                break;
            case R.id.item_sure:
                //投稿
                PageTransitionsUtils.jumpColumnContentPublishView(this, column);
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_activity_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onLongClick(int position, long itemId) {
        MyPublishContentBean item = mAdapter.getItem(position);
        // A position with no bean behind it is ignored.
        if (item != null) {
            String statusId = item.getNode_id();
            String status = item.getStatus();
            // Only node_id "1" can be deleted. For example, node_id "2" with status text
            // "published" only shows a toast naming that status.
            if (!StringUtils.isEmpty(statusId) && statusId.equals("1")) {
                // The index is saved before the request so that mDeleteHandler knows which row to
                // remove when the reply comes back.
                this.curDeleteColumnPosition = position;
                showWaitDialog("正在删除数据...");
                OKHttpApi.deletePublishColumn(String.valueOf(item.getId()), column.getNode_code(), mDeleteHandler);
            } else {
                UIHelper.showToast(mContext, "状态为" + status + "的数据不能删除!");
            }
        }
    }

    /**
     * Every outcome hides the wait dialog first. resultCode 0 removes the saved row, and any other
     * result toasts the server's desc text; transport and parse failures toast their own message.
     */
    private OKHttp mDeleteHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            hideWaitDialog();
            if (0d == resultCode) {
                // Rows after the removed one move up by one, so later long presses use the new
                // indexes.
                mAdapter.removeItem(curDeleteColumnPosition);
                mAdapter.notifyDataSetChanged();
                UIHelper.showToast(mContext, "删除成功!");
            } else {
                UIHelper.showToast(mContext, "删除失败!" + StringUtils.getMapStr(map.get("desc")));
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "删除失败!" + responseStr);
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "删除失败!" + msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 101 result from the publish request (code 100) reloads; backing out or any other
        // result leaves the list as it was.
        if (requestCode == 100 && resultCode == 101) {
            // Restarts paging at page 1 with isRefreshing set before the request is sent.
            mCurrentPage = 1;
            isRefreshing = true;
            requestData();
        }
    }
}
