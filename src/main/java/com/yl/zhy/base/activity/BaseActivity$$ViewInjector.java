/*
 * Binds BaseActivity's title-bar views and click handlers. inject looks up each id on the source,
 * stores the view in its field and, for clickable ones, attaches a listener that calls the
 * activity's handler; reset clears the same eight fields. inject has to run once the whole
 * content, including fl_content's child, is in place, because every lookup is required and fails
 * with the quoted field description when an id is missing.
 */
package com.yl.zhy.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yl.zhy.R;

public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {
	/**
	 * One local view is reused per id: find it, cast it into the field, then attach the listener
	 * to that same view before moving on.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.base_iv_back, "field 'mIvBack' and method 'onBack'");
		target.mIvBack = finder.castView(view, R.id.base_iv_back, "field 'mIvBack'");
		// DebouncingOnClickListener drops repeat taps that land before the previous click has been
		// handled, so a fast double tap does not call onBack twice.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onBack();
				}
			});
		view = finder.findRequiredView(source, R.id.base_iv_left, "field 'mIvLeft' and method 'onImageViewLeftClicked'");
		target.mIvLeft = finder.castView(view, R.id.base_iv_left, "field 'mIvLeft'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onImageViewLeftClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.base_iv_right, "field 'mIvRight' and method 'onImageViewRightClicked'");
		target.mIvRight = finder.castView(view, R.id.base_iv_right, "field 'mIvRight'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onImageViewRightClicked();
				}
			});
		// The title text and the two layouts get fields only; no click listener is attached to
		// them.
		view = finder.findRequiredView(source, R.id.base_tv_title, "field 'mTvTitle'");
		target.mTvTitle = finder.castView(view, R.id.base_tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.base_tv_left, "field 'mTvLeft' and method 'onTextViewLeftClicked'");
		target.mTvLeft = finder.castView(view, R.id.base_tv_left, "field 'mTvLeft'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onTextViewLeftClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.base_tv_right, "field 'mTvRight' and method 'onTextViewRightClicked'");
		target.mTvRight = finder.castView(view, R.id.base_tv_right, "field 'mTvRight'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onTextViewRightClicked();
				}
			});
		view = finder.findRequiredView(source, R.id.base_ll_center, "field 'mLlCenter'");
		target.mLlCenter = finder.castView(view, R.id.base_ll_center, "field 'mLlCenter'");
		view = finder.findRequiredView(source, R.id.base_rl_title, "field 'mRlTitle'");
		target.mRlTitle = finder.castView(view, R.id.base_rl_title, "field 'mRlTitle'");
	}

	/**
	 * Nulls every field that inject set so the target stops holding these views; listeners already
	 * attached to the views stay on them.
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
