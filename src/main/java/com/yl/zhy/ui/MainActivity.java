package com.yl.zhy.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.fragment.ApplyFragment;
import com.yl.zhy.fragment.AreaFragment;
import com.yl.zhy.fragment.CountryFragment;
import com.yl.zhy.fragment.ManagerFragment;
import com.yl.zhy.fragment.MyInformationFragment;
import com.yl.zhy.fragment.PartyLectureFragment;
import com.yl.zhy.fragment.ShopFragment;
import com.yl.zhy.fragment.StreetFragment;
import com.yl.zhy.fragment.VideoConferenceFragment;
import com.yl.zhy.viewpagerfragment.NewsViewPagerFragment;

/**
 * 主界面: a row of tabs at the bottom, one fragment each. A tab's fragment is made the first time
 * the tab is chosen and kept (hidden) while another tab shows. Results of screens a fragment
 * started for a result reach that fragment through FragmentActivity.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mTabs;
    private Fragment mCurrent;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void initWidget() {
        mTabs = (RadioGroup) findViewById(R.id.rg_tabs);
        mTabs.setOnCheckedChangeListener(this);
        // RadioGroup.check() reports the change twice; checking the button reports it once.
        ((RadioButton) mTabs.getChildAt(0)).setChecked(true);
    }

    /**
     * The tabs in the order of the layout's buttons.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new NewsViewPagerFragment();
            case 1:
                return new CountryFragment();
            case 2:
                return new AreaFragment();
            case 3:
                return new StreetFragment();
            case 4:
                return new ManagerFragment();
            case 5:
                return new ApplyFragment();
            case 6:
                return new ShopFragment();
            case 7:
                return new VideoConferenceFragment();
            case 8:
                return new PartyLectureFragment();
            default:
                return new MyInformationFragment();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        for (int i = 0; i < group.getChildCount(); i++) {
            ((RadioButton) group.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.colorPrimary : R.color.text_secondary));
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrent != null) {
            ft.hide(mCurrent);
        }
        String tag = "tab" + index;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = newTab(index);
            ft.add(R.id.fl_content, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commit();
        mCurrent = fragment;
    }
}
