/*
 * Shows the phone app list as a paged recycler list under a banner header, marking each app on the
 * first page as installed or not. The base class fetches pages through requestData and turns
 * answers into items with parseList, and a refresh also reloads the banner. Each item's button
 * launches an installed app by its package name, or otherwise starts a download through the
 * download service.
 */
package com.yl.zhy.fragment;

import com.yl.zhy.AppConfig;
import com.yl.zhy.adapter.ApplyRvAdapter;
import com.yl.zhy.adapter.BaseRecyclerAdapter;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseGeneralRecyclerFragment;
import com.yl.zhy.bean.Apply;
import com.yl.zhy.interf.AppDownOrOpenInter;
import com.yl.zhy.util.TDevice;
import com.yl.zhy.util.UIHelper;

import java.util.List;
import java.util.Map;

public class ApplyFragment extends BaseGeneralRecyclerFragment<Apply> {

    private ApplyHeadView mHeaderView;

    @Override
    public void initData() {
        // The header is built before the base setup runs and attached to mAdapter after it.
        mHeaderView = new ApplyHeadView(mContext);
        super.initData();
        mAdapter.setHeaderView(mHeaderView);
        mAdapter.setSystemTime(AppConfig.getAppConfig(getActivity()).get("system_time"));
    }

    @Override
    public void onItemClick(int position, long itemId) {

    }

    @Override
    protected List<Apply> parseList(Map map) {
        List<Apply> applyList = null;
        // Only page 1 is parsed: for page 2 or later this returns null without reading map.
        if (mCurrentPage > 1) {
            return applyList;
        } else {
            applyList = JsonUtils.getInstance().getApplyList(map);
            if (applyList != null) {
                int length = applyList.size();
                for (int i = 0; i < length; i++) {
                    Apply apply = applyList.get(i);
                    // Install state is checked on the device by package name and stored on the
                    // item for the adapter's button.
                    boolean isAppInstall = TDevice.isAppInstalled(getActivity(), apply.getPackageName());
                    apply.setAppInstall(isAppInstall);
                }
            }
            return applyList;
        }
    }

    @Override
    protected void requestData() {
        OKHttpApi.getPhoneApplyList(mCurrentPage, mHandler);
    }

    @Override
    protected BaseRecyclerAdapter<Apply> getRecyclerAdapter() {
        // The adapter takes both a header row and a footer row.
        ApplyRvAdapter applyRvAdapter = new ApplyRvAdapter(getActivity(), BaseRecyclerAdapter.BOTH_HEADER_FOOTER);
        applyRvAdapter.setAppDownOrOpenInter(new AppDownOrOpenInter() {
            @Override
            public void onAppDownOrOpenClick(boolean isInstall, String downUrl, String packageName, String appName) {
                if (isInstall) {
                    TDevice.doStartApplicationWithPackageName(getActivity(), packageName);
                } else {
                    UIHelper.openDownLoadService(mContext, downUrl, appName);
                }
            }
        });
        return applyRvAdapter;
    }

    @Override
    public void onRefreshing() {
        super.onRefreshing();
        if (mHeaderView != null) {
            mHeaderView.requestNetData();
        }
    }

    @Override
    protected Class<Apply> getCacheClass() {
        return Apply.class;
    }
}
