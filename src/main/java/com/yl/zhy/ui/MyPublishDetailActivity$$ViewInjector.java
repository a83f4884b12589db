/*
 * Binds three views of MyPublishDetailActivity by id (the web view, the error layout and the
 * comment row) and casts each to its field's type. reset nulls the same three fields.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.ui.empty.EmptyLayout;

public class MyPublishDetailActivity$$ViewInjector<T extends com.yl.zhy.ui.MyPublishDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so the
    // content layout must hold all three views.
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_comment, "field 'mLayComment'");
    target.mLayComment = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'mLayComment'");
  }

  /**
   * Dropping the references lets the views be released once the binding is undone.
   */
  @Override public void reset(T target) {
    target.mWebView = null;
    target.mEmptyLayout = null;
    target.mLayComment = null;
  }
}
