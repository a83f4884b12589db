/*
 * Extends the base list injector for the emergency list screen by wiring two clicks: the back icon
 * calls target.back() and the menu text calls target.release(). super.inject runs first, so the
 * base fields are bound before these listeners are set. reset only delegates to the base, since
 * this injector stores no fields of its own.
 */
package com.yl.zhy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseRecyclerViewActivity$$ViewInjector;

public class EmergencyListActivity$$ViewInjector<T extends com.yl.zhy.ui.EmergencyListActivity> extends BaseRecyclerViewActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap doesn't run back twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_menu, "method 'release'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.release();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);
    
  }
}
