/*
 * Binds the fragment's view fields to views found by resource id, and clears them again. inject
 * looks up each of the six ids as a required view and casts it to the type of the matching field.
 * reset sets the same six fields back to null, so the fragment keeps no references to views once
 * its view is gone.
 */
package com.yl.zhy.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.yl.zhy.R;
import com.yl.zhy.ui.empty.EmptyLayout;

public class BaseHeadRecyclerViewFragment$$ViewInjector<T extends com.yl.zhy.base.BaseHeadRecyclerViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field's description goes to findRequiredView and castView, which ButterKnife uses in
    // its error when the id is absent or the view has another type.
    view = finder.findRequiredView(source, R.id.recyclerview_lrts, "field 'mRecyclerviewLrts'");
    target.mRecyclerviewLrts = finder.castView(view, R.id.recyclerview_lrts, "field 'mRecyclerviewLrts'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.videoview, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoview, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.videoview_layout, "field 'videoviewLayout'");
    target.videoviewLayout = finder.castView(view, R.id.videoview_layout, "field 'videoviewLayout'");
    view = finder.findRequiredView(source, R.id.btn_closer, "field 'btn_closer'");
    target.btn_closer = finder.castView(view, R.id.btn_closer, "field 'btn_closer'");
  }

  /**
   * Must clear exactly the fields that inject fills, or destroyed views stay reachable from the
   * fragment.
   */
  @Override public void reset(T target) {
    target.mRecyclerviewLrts = null;
    target.mRefreshLayout = null;
    target.mErrorLayout = null;
    target.mVideoView = null;
    target.videoviewLayout = null;
    target.btn_closer = null;
  }
}
