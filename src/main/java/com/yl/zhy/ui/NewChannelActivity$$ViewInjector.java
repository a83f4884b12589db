/*
 * Binds NewChannelActivity's recycler view and collapse icon into its fields, casting each one.
 * reset clears both.
 */
package com.yl.zhy.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class NewChannelActivity$$ViewInjector<T extends com.yl.zhy.ui.NewChannelActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if recyclerView is not in the layout.
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.icon_collapse, "field 'mIconCollapse'");
    target.mIconCollapse = (ImageView) finder.castView(view, R.id.icon_collapse, "field 'mIconCollapse'");
  }

  /**
   * Nulling both fields drops the view references once the binding is undone.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mIconCollapse = null;
  }
}
