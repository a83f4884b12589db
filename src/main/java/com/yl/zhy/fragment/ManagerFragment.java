/*
 * Shows the manager tab, which has two image buttons: emergency notices and adding column content.
 * The fields are bound through ManagerFragment$$ViewInjector. initWidget loads each image from a
 * drawable at fit width and wires its click. Both clicks use the same check on the user's bound
 * region. A result of 0 opens the target screen, 1 shows a toast that the region is still under
 * review, and any other value opens the bind-village screen.
 */
package com.yl.zhy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseFragment;
import com.yl.zhy.ui.EditBindVillageActivity;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.UIHelper;

/**
 * 用户操作页面
 */
public class ManagerFragment extends BaseFragment {

    @InjectView(R.id.iv_emergencyBroadcast)
    ImageView mEmergencyBroadcast;                  //紧急通告
    @InjectView(R.id.iv_addColumnContent)
    ImageView mAddColumnContent;                    //添加栏目

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_manager;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initWidget(View parentView) {
        //紧急通告
        ImageManager.getInstance().loadIntoUseFitWidth(mContext, R.drawable.m_1, mEmergencyBroadcast);
        //添加栏目
        ImageManager.getInstance().loadIntoUseFitWidth(mContext, R.drawable.m_2, mAddColumnContent);
        mEmergencyBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmergencyBroadcastClick();
            }
        });

        mAddColumnContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddColumnClick();
            }
        });

    }

    /**
     * Here 0 opens the column manager. Any value other than 0 or 1 falls through to the
     * bind-village screen.
     */
    private void onAddColumnClick() {
        int resultInt = UIHelper.judgeUserBindRegion();
        if (resultInt == 0) {
            PageTransitionsUtils.jumpColumnManagerView(getContext());
            return;
        }
        if (resultInt == 1) {
            UIHelper.showToast(getContext(), "您绑定的区域还没有通过审核,请耐心等待...");
            return;
        }
        // Reached for every result that is neither 0 (region approved) nor 1 (review pending).
        redirectToBindVillageView();
    }

    /**
     * 紧急通告点击事件
     */
    private void onEmergencyBroadcastClick() {
        // This uses the same region check as onAddColumnClick, but 0 leads to the emergency notice
        // list.
        int resultInt = UIHelper.judgeUserBindRegion();
        if (resultInt == 0) {
            PageTransitionsUtils.jumpEmergencyBroadcastListView(getContext());
            return;
        }
        if (resultInt == 1) {
            UIHelper.showToast(getContext(), "您绑定的区域还没有通过审核,请耐心等待...");
            return;
        }
        redirectToBindVillageView();
    }

    private void redirectToBindVillageView() {
        Intent intent = new Intent(getActivity(), EditBindVillageActivity.class);
        // The bind-village screen is started with request code 100.
        startActivityForResult(intent, 100);
    }
}
