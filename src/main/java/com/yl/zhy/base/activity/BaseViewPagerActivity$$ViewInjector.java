/*
 * Binds BaseViewPagerActivity's tab strip, pager and error layout to their ids in inject, casting
 * each view to its field type, and clears those three fields in reset. Every lookup is required,
 * so the layout in use must contain all three ids.
 */
package com.yl.zhy.base.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.ui.empty.EmptyLayout;

public class BaseViewPagerActivity$$ViewInjector<T extends BaseViewPagerActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tab, "field 'mTabLayout'");
		target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab, "field 'mTabLayout'");
		view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
		target.mViewPager = (ViewPager) finder.castView(view, R.id.vp, "field 'mViewPager'");
		view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
		target.mErrorLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
	}

	@Override public void reset(T target) {
		target.mTabLayout = null;
		target.mViewPager = null;
		target.mErrorLayout = null;
	}
}
