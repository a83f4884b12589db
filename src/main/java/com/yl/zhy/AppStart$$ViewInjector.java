/*
 * Wires AppStart's tv_jump view to onViewClicked through a debouncing click listener, so rapid
 * repeat taps result in one call. findRequiredView throws if the layout lacks tv_jump, and reset
 * leaves the target untouched.
 */
package com.yl.zhy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AppStart$$ViewInjector<T extends AppStart> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_jump, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void reset(T target) {
  }
}
