/*
 * Inflates the tab layout, then in onViewCreated creates the page adapter on the child fragment
 * manager and lets the subclass add tabs before handing it to the ViewPager. Tabs are linked to
 * the pager after that, and setScreenPageLimit and onViewClick run last, once mViewPager,
 * mTabsAdapter and mImgColumn are set.
 */
package com.yl.zhy.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yl.zhy.R;
import com.yl.zhy.adapter.ViewPageFragmentAdapter;

/**
 * Tabs over a ViewPager. The subclass adds the pages in onSetupTabAdapter and wires the
 * column-manage icon mImgColumn in onViewClick.
 */
public abstract class ViewPagerFragment extends Fragment {
    protected ImageView mImgColumn;
    protected ViewPager mViewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab);
        mImgColumn = (ImageView) view.findViewById(R.id.iv_column);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), getContext());
        // Tabs are added before setAdapter, so the pager starts with every page the subclass adds
        // here.
        onSetupTabAdapter(mTabsAdapter);
        mViewPager.setAdapter(mTabsAdapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Linked after the adapter is set, so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
        setScreenPageLimit();
        // Runs after every view field is set, so an override can attach listeners to mImgColumn.
        onViewClick();
    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

    protected void onViewClick() {
    }

    protected void setScreenPageLimit() {
    }
}
