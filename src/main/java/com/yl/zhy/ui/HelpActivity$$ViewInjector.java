/*
 * Binds HelpActivity's three text views (version number, function introduction and feedback entry)
 * to views looked up by id and casts each to TextView. reset sets the same three fields to null.
 * HelpActivity reads these fields directly, so they must be bound before it uses them.
 */
package com.yl.zhy.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class HelpActivity$$ViewInjector<T extends com.yl.zhy.ui.HelpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_version_number, "field 'mVersionNumber'");
    target.mVersionNumber = (TextView) finder.castView(view, R.id.tv_version_number, "field 'mVersionNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_function_introduction, "field 'mFunctionIntroduction'");
    target.mFunctionIntroduction = (TextView) finder.castView(view, R.id.tv_function_introduction, "field 'mFunctionIntroduction'");
    // The field name keeps the spelling "mRetroction"; it has to match HelpActivity's field
    // exactly, because this code assigns it directly.
    view = (View) finder.findRequiredView(source, R.id.tv_retroaction, "field 'mRetroction'");
    target.mRetroction = (TextView) finder.castView(view, R.id.tv_retroaction, "field 'mRetroction'");
  }

  @Override public void reset(T target) {
    target.mVersionNumber = null;
    target.mFunctionIntroduction = null;
    target.mRetroction = null;
  }
}
