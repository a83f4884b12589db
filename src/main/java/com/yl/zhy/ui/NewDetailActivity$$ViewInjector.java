/*
 * Binds the three view fields of NewDetailActivity to the views found by id in the given source,
 * and clears them again on reset.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.ui.empty.EmptyLayout;

public class NewDetailActivity$$ViewInjector<T extends NewDetailActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is not in the source, and the quoted field name goes
        // into the error message. castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLayComment'");
        target.mLayComment = finder.castView(view, R.id.ll_comment, "field 'mLayComment'");
    }

    @Override
    public void reset(T target)
    {
        // Reset sets all three injected fields back to null.
        target.mWebView = null;
        target.mEmptyLayout = null;
        target.mLayComment = null;
    }
}
