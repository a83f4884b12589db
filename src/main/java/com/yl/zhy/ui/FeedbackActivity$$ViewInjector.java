/*
 * Binds FeedbackActivity's four widgets to views looked up by id, casting each to its field's
 * type: the content field, the remaining-count text, the phone field and the submit button. reset
 * sets all four fields to null.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class FeedbackActivity$$ViewInjector<T extends com.yl.zhy.ui.FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'mEtInput'");
    target.mEtInput = (EditText) finder.castView(view, R.id.et_content, "field 'mEtInput'");
    // Despite the id, FeedbackActivity uses this text to show how many characters are left.
    view = (View) finder.findRequiredView(source, R.id.tv_clear, "field 'mTvClear'");
    target.mTvClear = (TextView) finder.castView(view, R.id.tv_clear, "field 'mTvClear'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = (View) finder.findRequiredView(source, R.id.btn_saveData, "field 'mBtnSaveData'");
    target.mBtnSaveData = (Button) finder.castView(view, R.id.btn_saveData, "field 'mBtnSaveData'");
  }

  @Override public void reset(T target) {
    target.mEtInput = null;
    target.mTvClear = null;
    target.mEtPhone = null;
    target.mBtnSaveData = null;
  }
}
