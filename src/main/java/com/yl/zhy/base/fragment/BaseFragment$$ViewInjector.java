/*
 * Binds the title-bar views of a BaseFragment. inject looks up each required view by its resource
 * id in the source, casts it to the field's widget type and stores it on the target. For the four
 * left and right buttons it also attaches a click listener that forwards to the matching target
 * method. reset nulls the same eight fields so the target holds no view references. The list and
 * pager injectors call this inject and reset first, then handle their own views.
 */
package com.yl.zhy.base.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yl.zhy.R;

public class BaseFragment$$ViewInjector<T extends BaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so the
    // layout bound here must contain every title-bar id.
    view = (View) finder.findRequiredView(source, R.id.base_iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.base_iv_back, "field 'mIvBack'");
    view = (View) finder.findRequiredView(source, R.id.base_iv_left, "field 'mIvLeft' and method 'onImageViewLeftClicked'");
    target.mIvLeft = (ImageView) finder.castView(view, R.id.base_iv_left, "field 'mIvLeft'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after a previous
    // one. The handler only calls the target's method, which does nothing in BaseFragment unless a
    // subclass overrides it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onImageViewLeftClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.base_iv_right, "field 'mIvRight' and method 'onImageViewRightClicked'");
    target.mIvRight = (ImageView) finder.castView(view, R.id.base_iv_right, "field 'mIvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onImageViewRightClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.base_tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.base_tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.base_tv_left, "field 'mTvLeft' and method 'onTextViewLeftClicked'");
    target.mTvLeft = (TextView) finder.castView(view, R.id.base_tv_left, "field 'mTvLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTextViewLeftClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.base_tv_right, "field 'mTvRight' and method 'onTextViewRightClicked'");
    target.mTvRight = (TextView) finder.castView(view, R.id.base_tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTextViewRightClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.base_ll_center, "field 'mLlCenter'");
    target.mLlCenter = (LinearLayout) finder.castView(view, R.id.base_ll_center, "field 'mLlCenter'");
    view = (View) finder.findRequiredView(source, R.id.base_rl_title, "field 'mRlTitle'");
    target.mRlTitle = (RelativeLayout) finder.castView(view, R.id.base_rl_title, "field 'mRlTitle'");
  }

  /**
   * Clears exactly the fields inject assigned, in the same order, after which the views can be
   * collected with the layout.
   */
  @Override public void reset(T target) {
    target.mIvBack = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mTvTitle = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mLlCenter = null;
    target.mRlTitle = null;
  }
}
