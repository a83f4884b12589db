/*
 * Binds VideoPlayActivity's two view fields for ButterKnife. inject first lets the
 * BasePlayActivity binder fill the inherited fields, then finds each view by id in source and
 * casts it onto the target field. reset clears the same fields after the parent reset.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class VideoPlayActivity$$ViewInjector<T extends com.yl.zhy.ui.VideoPlayActivity> extends com.yl.zhy.ui.BasePlayActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the id is absent, so the layout must
    // contain both webView and relative_layout.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mWebView = null;
    target.relativeLayout = null;
  }
}
