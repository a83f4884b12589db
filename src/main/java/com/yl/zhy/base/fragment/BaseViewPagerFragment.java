/*
 * Base fragment that shows a tab strip over a ViewPager. initView links the tabs to the pager.
 * initData passes the subclass's titles and fragments to setViewPagerData, which returns early
 * unless both arrays are non-null, non-empty and of equal length.
 */
package com.yl.zhy.base.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yl.zhy.R;
import com.yl.zhy.base.mvp.APresenter;

public abstract class BaseViewPagerFragment<P extends APresenter> extends BaseFragment {
    @InjectView(R.id.tab)
    protected TabLayout mTabLayout;
    @InjectView(R.id.vp)
    protected ViewPager mViewPager;
    @InjectView(R.id.ll_empty)
    protected LinearLayout mLlEmpty;
    /**
     * A presenter field of this class alone; initMVP is empty here, so subclasses assign it.
     * onDestroyView releases it before the base teardown.
     */
    protected P mPresenter;

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void initMVP() {

    }

    @Override
    protected void initView() {
        // Keeps two pages on each side of the current page in memory; for example, with five pages
        // and page 2 selected, pages 0 to 4 are all kept.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        setViewPagerData(getTitles(), getFragments());
    }

    public void setViewPagerData(String[] titles, Fragment[] fragments) {
        // Example: 3 titles with 2 fragments fail the length check and return.
        if (titles == null || fragments == null || titles.length == 0 || fragments.length == 0 || titles.length != fragments.length) {
            return;
        }
    }

    public abstract String[] getTitles();

    public abstract Fragment[] getFragments();

    /**
     * Click hook for the empty-state container, wired through the injector; it does nothing here,
     * and subclasses override it.
     */
    @OnClick(R.id.ll_empty)
    public void onTvEmptyClicked() {

    }
}
