/*
 * Binds ManagerFragment's two ImageView fields by id within the given source. findRequiredView
 * fails with the quoted field description if an id is missing, and castView checks the view's
 * type. reset nulls both fields again.
 */
package com.yl.zhy.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class ManagerFragment$$ViewInjector<T extends ManagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_emergencyBroadcast, "field 'mEmergencyBroadcast'");
    target.mEmergencyBroadcast = (ImageView) finder.castView(view, R.id.iv_emergencyBroadcast, "field 'mEmergencyBroadcast'");
    view = (View) finder.findRequiredView(source, R.id.iv_addColumnContent, "field 'mAddColumnContent'");
    target.mAddColumnContent = (ImageView) finder.castView(view, R.id.iv_addColumnContent, "field 'mAddColumnContent'");
  }

  /**
   * Clearing the fields leaves the fragment holding no views after the binding is released.
   */
  @Override public void reset(T target) {
    target.mEmergencyBroadcast = null;
    target.mAddColumnContent = null;
  }
}
