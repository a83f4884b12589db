/*
 * Binds ApplyActivity's web view and empty-state layout from the source by view id, and clears
 * both fields on reset.
 */
package com.yl.zhy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.ui.empty.EmptyLayout;
import com.yl.zhy.widget.webview.UIWebView;

public class ApplyActivity$$ViewInjector<T extends ApplyActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent, and
        // castView checks the view's type before it is assigned.
        view = (View) finder.findRequiredView(source, R.id.webView, "field 'mUIWebView'");
        target.mUIWebView = (UIWebView) finder.castView(view, R.id.webView, "field 'mUIWebView'");
        view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    }

    @Override
    public void reset(T target) {
        target.mUIWebView = null;
        target.mEmptyLayout = null;
    }
}
