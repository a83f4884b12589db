/*
 * Binds the seven widget fields of EmergencyContentActivity to views looked up by id in the given
 * source, and clears them again. inject looks up each required view, casts it to the field's
 * declared type and stores it on the target. reset sets the same seven fields to null, so the
 * target no longer holds the views. The activity's fields stay null until inject has run, and
 * again after reset.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class EmergencyContentActivity$$ViewInjector<T extends com.yl.zhy.ui.EmergencyContentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the target field in the error message that is raised when the view
    // can't be found or can't be cast.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tweet_time_record, "field 'mTvAudioTime'");
    target.mTvAudioTime = (TextView) finder.castView(view, R.id.tweet_time_record, "field 'mTvAudioTime'");
    view = (View) finder.findRequiredView(source, R.id.tweet_img_volume, "field 'mImgAudioVolume'");
    target.mImgAudioVolume = (ImageView) finder.castView(view, R.id.tweet_img_volume, "field 'mImgAudioVolume'");
    // Despite the "record" id, this fills the audio play area, which EmergencyContentActivity
    // hides when the broadcast has no audio.
    view = (View) finder.findRequiredView(source, R.id.tweet_layout_record, "field 'mBtnRecord'");
    target.mBtnRecord = (RelativeLayout) finder.castView(view, R.id.tweet_layout_record, "field 'mBtnRecord'");
  }

  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvStatus = null;
    target.mTvAudioTime = null;
    target.mImgAudioVolume = null;
    target.mBtnRecord = null;
  }
}
