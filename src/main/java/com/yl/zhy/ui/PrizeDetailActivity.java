/*
 * Lists an Item's questions with PrizeAdapter and submits the chosen answers. initBundle reads the
 * Item from the Intent, and initData copies its question list into the adapter's backing list. The
 * menu's confirm item triggers savePrizeData. That method serialises the adapter's answer maps to
 * JSON with Gson and posts them with the item id, and the handler closes the wait dialog and
 * reports the result.
 */
package com.yl.zhy.ui;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.yl.zhy.R;
import com.yl.zhy.adapter.PrizeAdapter;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Item;
import com.yl.zhy.bean.Prize;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrizeDetailActivity extends BaseActivity {

    @InjectView(R.id.listview)
    ListView mListView;
    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Backing list shared with the adapter. Its size is the question count that the answer count
     * is checked against.
     */
    private List<Prize> mPrizeList = new ArrayList<>();
    private PrizeAdapter mPrizeAdapter;

    private Item mItem;

    @Override
    protected void initBundle() {
        super.initBundle();
        Intent intent = getIntent();
        mItem = (Item) intent.getSerializableExtra("INTENT_ENTITY");
        if (mItem != null)
            setActionBarTitle(mItem.getTitle());

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_prize_detail;
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void initData() {
        // With no question list, the list stays empty, mPrizeAdapter stays null and only a toast
        // is shown.
        if (mItem.getQuestion() != null) {
            mPrizeList.addAll(mItem.getQuestion());
            mPrizeAdapter = new PrizeAdapter(this, mPrizeList);
            mListView.setAdapter(mPrizeAdapter);
            mPrizeAdapter.notifyDataSetChanged();
        } else {
            UIHelper.showToast(mContext, "没有答题!");
        }
    }


    private void savePrizeData() {
        List<Map> list = mPrizeAdapter.getTheAnswerData();
        // Completeness is judged by count alone. For example, 5 questions and 3 answer maps show a
        // toast naming question 4 as unanswered.
        if (mPrizeList.size() == list.size()) {
            showWaitDialog("正在提交数据...");
            Gson gson = new Gson();
            String answer = gson.toJson(list);
            OKHttpApi.savePrize(String.valueOf(mItem.getId()), answer, mSavePrizeHandler);
        } else {
            UIHelper.showToast(mContext, "第" + (list.size() + 1) + "题还没有选择答案,请选择!");
        }
    }

    /**
     * Code 0 shows success and leaves the screen, and 20010 means the answers were already
     * submitted. Other codes, HTTP failures and parse errors share one failure toast.
     */
    private OKHttp mSavePrizeHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            hideWaitDialog();
            if (resultCode.doubleValue() == 0) {
                UIHelper.showToast(mContext, "提交答题结果成功!");
                onBackPressed();
            } else if (resultCode.doubleValue() == 20010) {
                UIHelper.showToast(mContext, "您已经答过了,不能重复答题!");
            } else {
                UIHelper.showToast(mContext, "提交答题结果失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "提交答题结果失败!");
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "提交答题结果失败!");
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.item_sure:
                // Checking for questions here also keeps savePrizeData from reading the adapter,
                // which is only created when questions exist.
                if (mItem.getQuestion() != null) {
                    savePrizeData();
                }
                break;
        }
        // Every menu item, recognised or not, is reported as handled.
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the confirm item that starts submission.
        getMenuInflater().inflate(R.menu.submit_activity_menu, menu);
        return true;
    }
}
