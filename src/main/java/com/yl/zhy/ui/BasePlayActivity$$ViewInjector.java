package com.yl.zhy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.yl.zhy.R;

/**
 * Binds the player of BasePlayActivity and its optional full-screen control (written by hand in
 * the form of the generated injectors, which VideoPlayActivity$$ViewInjector extends).
 */
public class BasePlayActivity$$ViewInjector<T extends com.yl.zhy.ui.BasePlayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = (NiceVideoPlayer) finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    view = finder.findOptionalView(source, R.id.tv_full_screen, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onFullScreenClick();
          }
        });
    }
  }

  @Override public void reset(T target) {
    target.mVideoPlayer = null;
  }
}
