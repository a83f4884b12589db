/*
 * Fills the tab adapter with one ItemNewFragment tab per column, taken from the in-memory user
 * column list or else from the "USER_COLUMN" cache. When no region is set, or no column source
 * exists, it sends the user to UserManagerActivity instead. Tapping the column image opens
 * NewChannelActivity. Returning from either activity clears every tab and rebuilds them through
 * the same readColumnCache path.
 */
package com.yl.zhy.viewpagerfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yl.zhy.AppContext;
import com.yl.zhy.adapter.ViewPageFragmentAdapter;
import com.yl.zhy.base.ViewPagerFragment;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.ListEntity;
import com.yl.zhy.cache.CacheManager;
import com.yl.zhy.fragment.ItemNewFragment;
import com.yl.zhy.ui.NewChannelActivity;
import com.yl.zhy.ui.UserManagerActivity;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;

import java.util.List;

public class NewsViewPagerFragment extends ViewPagerFragment {

    /**
     * The same request code is used for both launched activities, so returning from either one
     * rebuilds the tabs.
     */
    private static final int REQUEST_COLUMN_MANAGE = 100;


    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        readColumnCache(adapter);
    }

    @Override
    protected void onViewClick() {
        mImgColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewChannelActivity.class);
                startActivityForResult(intent, REQUEST_COLUMN_MANAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so even a cancelled return clears and reloads the tabs.
        if (requestCode == REQUEST_COLUMN_MANAGE) {
            // Existing tabs must be removed first; otherwise readColumnCache appends a second copy
            // of every column.
            mTabsAdapter.removeAll();
            readColumnCache(mTabsAdapter);
        }
    }

    /**
     * 初始化栏目
     * @param userList
     */
    private void initColumn(List<Column> userList, ViewPageFragmentAdapter adapter) {
        for (Column column : userList) {
            adapter.addTab(column.getName(),
                    "tag",
                    ItemNewFragment.class,
                    getBundle(column));
        }
    }

    /**
     * 读取栏目缓存
     */
    private void readColumnCache(ViewPageFragmentAdapter adapter) {
        String regionId = AppContext.getInstance().getUserRegionId();
        // A region id of "0" is handled the same as a missing one.
        if (StringUtils.isEmpty(regionId) || "0".equals(regionId)) {
            jumpUserManager();
            return;
        }
        List<Column> userList = AppContext.getInstance().getUserColumnList();
        // The cache is read only when the in-memory list is null or empty.
        if (userList != null && userList.size() > 0) {
            //数据
            initColumn(userList, adapter);
        } else {
            ListEntity listEntity = CacheManager.readObject(getContext(), "USER_COLUMN");
            // A cached list that is present but empty passes this check, so no tabs are added and
            // no redirect happens.
            if (listEntity == null || listEntity.getList() == null) {
                jumpUserManager();
            } else {
                userList = (List<Column>) listEntity.getList();
                initColumn(userList, adapter);
            }
        }
    }

    private void jumpUserManager() {
        UIHelper.showToast(getActivity(), "请选择所属社区");
        // 跳转到UserManagerActivity界面
        Intent intent = new Intent(getActivity(), UserManagerActivity.class);
        startActivityForResult(intent, REQUEST_COLUMN_MANAGE);
    }

    private Bundle getBundle(Column column) {
        Bundle bundle = new Bundle();
        // Each tab gets its own Column under "INTENT_ENTITY", so the same fragment class can serve
        // every column.
        bundle.putSerializable("INTENT_ENTITY", column);
        return bundle;
    }


    @Override
    protected void setScreenPageLimit() {
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept.
        mViewPager.setOffscreenPageLimit(0);
    }
}
