/*
 * Binds the three views that GridColumnFragment declares with @InjectView. inject looks up each id
 * in the source as a required view, casts it to the field's type and stores it on the target.
 * reset nulls the same fields again.
 */
package com.yl.zhy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class GridColumnFragment$$ViewInjector<T extends com.yl.zhy.fragment.GridColumnFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field it was
    // for.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mErrorLayout = null;
  }
}
