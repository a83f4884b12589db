/*
 * Binds the two views of one grid cell: inject looks each view up by id in the given source and
 * casts it into the holder field, and reset clears both fields.
 */
package com.yl.zhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class SubColumnGridAdapter$ViewHolder$$ViewInjector<T extends SubColumnGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so the item
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.iv_item, "field 'mImgMedia'");
    target.mImgMedia = finder.castView(view, R.id.iv_item, "field 'mImgMedia'");
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_item, "field 'mTvName'");
  }

  @Override public void reset(T target) {
    target.mImgMedia = null;
    target.mTvName = null;
  }
}
