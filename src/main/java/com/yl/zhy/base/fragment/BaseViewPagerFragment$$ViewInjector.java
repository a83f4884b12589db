/*
 * Extends the title-bar binding with the tab strip, the pager and the empty-state container. After
 * the base inject it binds these three by id. Clicks on the empty container go through a
 * debouncing listener to onTvEmptyClicked. reset clears the base fields and then these three.
 */
package com.yl.zhy.base.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yl.zhy.R;

public class BaseViewPagerFragment$$ViewInjector<T extends BaseViewPagerFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.tab, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp, "field 'mViewPager'");
    // The description names both the field and the click method, so a missing ll_empty id reports
    // both in the failure message.
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty' and method 'onTvEmptyClicked'");
    target.mLlEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTvEmptyClicked();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLlEmpty = null;
  }
}
