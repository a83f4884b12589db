/*
 * Extends the title-bar binding with the list views. inject runs the base binding, then finds the
 * refresh layout and the RecyclerView by id in the same source. reset clears the base fields and
 * then these two.
 */
package com.yl.zhy.base.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.widget.RecyclerRefreshLayout;

public class BaseListFragment$$ViewInjector<T extends BaseListFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Both ids are required, so a layout without refresh or rv fails at bind time with the quoted
    // field name.
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (RecyclerRefreshLayout) finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
