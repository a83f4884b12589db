/*
 * Binds the three views of a SecondaryRecyclerFragment from its layout and clears them again.
 * inject looks up list_view, refreshLayout and error_layout as required views and casts each one
 * to the type of the matching field. reset sets all three fields to null, and the fragment's
 * response callbacks check for that null before they touch the views.
 */
package com.yl.zhy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class SecondaryRecyclerFragment$$ViewInjector<T extends com.yl.zhy.fragment.SecondaryRecyclerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
    target.mErrorLayout = null;
  }
}
