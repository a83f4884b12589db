/*
 * Wires the two header clicks of MyPublishContentActivity after the base class has done its own
 * binding: the back image calls back() and the menu text calls release(). Each goes through a
 * debouncing listener.
 */
package com.yl.zhy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseRecyclerViewActivity$$ViewInjector;

public class MyPublishContentActivity$$ViewInjector<T extends MyPublishContentActivity> extends BaseRecyclerViewActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds first, so the list views it owns are set before these listeners are
    // attached.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout has no iv_back.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.back();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_menu, "method 'release'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.release();
      }
    });
  }

  /**
   * No fields are bound here, so reset only delegates.
   */
  @Override public void reset(T target) {
    super.reset(target);
  }
}
