/*
 * Binds PrizeAdapter.ViewHolder's three fields to their views. inject finds each required id in
 * the source through ButterKnife's Finder and casts it to the field's type, and reset sets the
 * same fields back to null. ButterKnife runs it when PrizeAdapter.ViewHolder's constructor calls
 * ButterKnife.inject.
 */
package com.yl.zhy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class PrizeAdapter$ViewHolder$$ViewInjector<T extends PrizeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the field
    // is never left silently null.
    view = (View) finder.findRequiredView(source, R.id.tv_questionTitle, "field 'mTvQuestionTitle'");
    target.mTvQuestionTitle = (TextView) finder.castView(view, R.id.tv_questionTitle, "field 'mTvQuestionTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_questionContext, "field 'mTvQuestionContext'");
    target.mTvQuestionContext = (TextView) finder.castView(view, R.id.tv_questionContext, "field 'mTvQuestionContext'");
    view = (View) finder.findRequiredView(source, R.id.ll_answerContainer, "field 'mLLAnswerContainer'");
    target.mLLAnswerContainer = (LinearLayout) finder.castView(view, R.id.ll_answerContainer, "field 'mLLAnswerContainer'");
  }

  @Override public void reset(T target) {
    target.mTvQuestionTitle = null;
    target.mTvQuestionContext = null;
    target.mLLAnswerContainer = null;
  }
}
