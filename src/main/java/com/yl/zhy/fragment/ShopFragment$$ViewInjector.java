/*
 * Binds a ShopFragment's web view and error layout by id and casts each one to the type of its
 * field. reset sets both fields back to null.
 */
package com.yl.zhy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class ShopFragment$$ViewInjector<T extends com.yl.zhy.fragment.ShopFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mUIWebView'");
    target.mUIWebView = finder.castView(view, R.id.webView, "field 'mUIWebView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
  }

  @Override public void reset(T target) {
    target.mUIWebView = null;
    target.mEmptyLayout = null;
  }
}
