/*
 * Fills the five view fields of a BaseRecyclerViewActivity by looking each id up with
 * findRequiredView and casting the view to the field's type; reset sets them back to null. The
 * quoted field names appear in ButterKnife's error messages when a view is missing or of the wrong
 * type. The fields are protected and in the same package, which lets this class assign them
 * directly.
 */
package com.yl.zhy.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.zhy.R;
import com.yl.zhy.widget.RecyclerRefreshLayout;

/**
 * Binds the own bar and the list of BaseRecyclerViewActivity (written by hand in the form of the
 * generated injectors, which the subclass injectors extend).
 */
public class BaseRecyclerViewActivity$$ViewInjector<T extends BaseRecyclerViewActivity> implements ButterKnife.Injector<T> {
  /**
   * Source is the object ButterKnife searches: the activity itself when BaseActivity calls
   * inject(this).
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail, so the screen's layout must contain all five ids,
    // rl_actionbar, toolbar, tv_menu, refresh and rv.
    view = finder.findRequiredView(source, R.id.rl_actionbar, "field 'mRlActionbar'");
    target.mRlActionbar = (RelativeLayout) finder.castView(view, R.id.rl_actionbar, "field 'mRlActionbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'mTvMenu'");
    target.mTvMenu = (TextView) finder.castView(view, R.id.tv_menu, "field 'mTvMenu'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (RecyclerRefreshLayout) finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRecyclerView'");
  }

  /**
   * Drops every view reference that inject set, in the same five fields.
   */
  @Override public void reset(T target) {
    target.mRlActionbar = null;
    target.mToolbar = null;
    target.mTvMenu = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
