/*
 * Binds the eight view fields of PublishContentActivity to the views found in source by their
 * layout ids, and clears them again in reset. Each field is first looked up with findRequiredView
 * and then cast to its declared widget type. The quoted field name is the text the error reports
 * when a view is missing or has the wrong type.
 */
package com.yl.zhy.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.zhy.R;

public class PublishContentActivity$$ViewInjector<T extends PublishContentActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so the layout passed as source must contain all eight ids. The one
     * local view is reused for each lookup before its cast.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.picView, "field 'mPictureRVView'");
        target.mPictureRVView = (RecyclerView) finder.castView(view, R.id.picView, "field 'mPictureRVView'");
        view = (View) finder.findRequiredView(source, R.id.videoView, "field 'mVideoRVView'");
        target.mVideoRVView = (RecyclerView) finder.castView(view, R.id.videoView, "field 'mVideoRVView'");
        view = (View) finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
        target.mEtTitle = (EditText) finder.castView(view, R.id.et_title, "field 'mEtTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = (EditText) finder.castView(view, R.id.et_content, "field 'mEtContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mTvType = (TextView) finder.castView(view, R.id.tv_type, "field 'mTvType'");
        view = (View) finder.findRequiredView(source, R.id.ll_type_selection, "field 'mLlTypeSelection'");
        target.mLlTypeSelection = (LinearLayout) finder.castView(view, R.id.ll_type_selection, "field 'mLlTypeSelection'");
        view = (View) finder.findRequiredView(source, R.id.tv_pic, "field 'mTvPic'");
        target.mTvPic = (TextView) finder.castView(view, R.id.tv_pic, "field 'mTvPic'");
        view = (View) finder.findRequiredView(source, R.id.tv_video, "field 'mTvVideo'");
        target.mTvVideo = (TextView) finder.castView(view, R.id.tv_video, "field 'mTvVideo'");
    }

    /**
     * Nulls the same eight fields that inject sets, so the activity stops holding the views after
     * unbinding.
     */
    @Override public void reset(T target) {
        target.mPictureRVView = null;
        target.mVideoRVView = null;
        target.mEtTitle = null;
        target.mEtContent = null;
        target.mTvType = null;
        target.mLlTypeSelection = null;
        target.mTvPic = null;
        target.mTvVideo = null;
    }
}
