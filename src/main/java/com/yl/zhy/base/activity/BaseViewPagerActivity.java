/*
 * Base for screens that show fragments in a tabbed pager. It supplies the pager layout and links
 * the tab strip to the pager during initData. setViewPagerData then installs the adapter and picks
 * the tab mode from the page count.
 */
package com.yl.zhy.base.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.adapter.FragmentWithTitleAdapter;
import com.yl.zhy.ui.empty.EmptyLayout;

import java.util.List;

public abstract class BaseViewPagerActivity extends com.yl.zhy.base.BaseActivity {
    @InjectView(R.id.tab)
    public TabLayout mTabLayout;
    @InjectView(R.id.vp)
    public ViewPager mViewPager;
    @InjectView(R.id.error_layout)
    public EmptyLayout mErrorLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void initData() {
        super.initData();
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public abstract List<String> getTitles();

    public abstract List<Fragment> getFragments();

    public void setViewPagerData(List<String> titles, List<Fragment> fragments) {
        // Returns without touching the pager when either list is null or empty, or when their
        // sizes differ, since titles pair with fragments by position.
        if ((titles == null) || (fragments == null) || (titles.size() == 0) || (fragments.size() == 0)
                || (titles.size() != fragments.size())) {
            return;
        }

        int count = fragments.size();
        // One page hides the tabs, two to four use fixed tabs, and five or more scroll; for
        // example, 3 fragments give fixed tabs.
        if (count == 1) {
            mTabLayout.setVisibility(View.GONE);
        } else if (count < 5) {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        FragmentWithTitleAdapter adapter = new FragmentWithTitleAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
    }
}
