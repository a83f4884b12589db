/*
 * Lists emergency broadcasts page by page on top of BaseRecyclerViewActivity, which supplies
 * mAdapter, mHandler and mCurrentPage. requestData asks the server for page mCurrentPage,
 * parseList turns the reply map into Emergency items, and tapping an item opens its detail page
 * with a fade. onResume shows the publish menu text only to user types 1 to 5. For those users it
 * also shows a guide pointing at the menu, until the guide is clicked once. initData gives the
 * adapter the saved system time.
 */
package com.yl.zhy.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.yl.zhy.AppConfig;
import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.adapter.EmergencyRvAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseRecyclerViewActivity;
import com.yl.zhy.bean.Emergency;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.SPUtils;
import com.yl.zhy.widget.guideview.GuideView;
import com.yl.zhy.widget.guideview.GuideViewUtils;

import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.DisplayUtil;

public class EmergencyListActivity extends BaseRecyclerViewActivity<Emergency> {

    /**
     * Built only while the guide is not yet marked as shown. The click callback reads this field,
     * so it is assigned before show() is called.
     */
    private GuideView mGuideView;

    @Override
    protected int getActionBarTitle() {
        return R.string.emergency_content;
    }

    @Override
    public void initData() {
        super.initData();
        AppConfig appConfig = AppConfig.getAppConfig(this);
        String time = appConfig.get("system_time");
        // The value stored under "system_time" goes to the adapter as is, with no check here for
        // absence.
        mAdapter.setSystemTime(time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the bar and the menu follow the current user type after
        // returning from another screen.
        mRlActionbar.setVisibility(View.VISIBLE);
        mToolbar.setTitle(getString(R.string.emergency_content));
        int userTypeId = AppContext.getInstance().getUserTypeId();
        // Only user type ids 1 through 5 see the publish menu; 0, negative ids and 6 or more hide
        // it. For example, id 5 shows it and id 6 hides it.
        if (userTypeId > 0 && userTypeId < 6) {
            mTvMenu.setVisibility(View.VISIBLE);
            // The flag is keyed by the class's simple name, "EmergencyListActivity", with false
            // passed as the default. The cast expects the stored value to be a Boolean.
            Boolean guideShown = (Boolean) SPUtils.get(this, EmergencyListActivity.class.getSimpleName(), false);
            if (!guideShown) {
                mGuideView = GuideView.Builder
                        .newInstance(this)
                        .setTargetView(mTvMenu)
                        .setCustomGuideView(GuideViewUtils.getView(this, "发布应急广播"))
                        .setDirection(GuideView.Direction.LEFT_BOTTOM)
                        .setShape(GuideView.MyShape.CIRCULAR)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                // The flag is saved only when the guide itself is clicked, so
                                // leaving the screen without clicking it shows the guide again on
                                // the next resume.
                                SPUtils.put(EmergencyListActivity.this, EmergencyListActivity.class.getSimpleName(), true);
                                mGuideView.hide();
                            }
                        })
                        .build();
                // Shifts the guide 20 dp down, converted to pixels for the screen's density.
                mGuideView.setOffsetY(DisplayUtil.dp2px(this, 20));
                mGuideView.show();
            }
        } else {
            mTvMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, long id) {
        Emergency emergency = mAdapter.getItem(position);
        // Because of the null check, a position for which the adapter returns no item does
        // nothing.
        if (emergency != null) {
            PageTransitionsUtils.jumpEmergencyBroadcastDetailView(this, emergency);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected List<Emergency> parseList(Map map) {
        return JsonUtils.getInstance().getEmergencyBroadcastList(map);
    }

    @Override
    protected void requestData() {
        OKHttpApi.getEmergencyBroadcastList(mCurrentPage, mHandler);
    }

    @Override
    protected BaseRecyclerAdapter<Emergency> getRecyclerAdapter() {
        return new EmergencyRvAdapter(mContext, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected Class<Emergency> getCacheClass() {
        return Emergency.class;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.item_sure:
                PageTransitionsUtils.jumpEmergencyBroadcastView(getContext());
                break;
        }
        // Returns true for every item, including ids the switch doesn't handle.
        return true;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        onBackPressed();
    }

    /**
     * Does the same as the item_sure entry in onOptionsItemSelected.
     */
    @OnClick(R.id.tv_menu)
    public void release() {
        PageTransitionsUtils.jumpEmergencyBroadcastView(getContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_activity_menu, menu);
        MenuItem item = menu.findItem(R.id.item_sure);
        return true;
    }
}
