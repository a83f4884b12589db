package com.yl.zhy.ui;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.yl.zhy.R;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.UIHelper;

/**
 * Plays mPlayUrl (set by the subclass in initBundle) in the layout's video_player, then lets the
 * subclass fill the rest of the page in baseInitData(). type says how: TYPE_WINDOW under the
 * action bar, with a full-screen control (tv_full_screen) where the layout has one, or
 * TYPE_FULL_SCREEN, full screen in landscape.
 */
public abstract class BasePlayActivity extends BaseActivity {

    public static final int TYPE_WINDOW = 0;
    public static final int TYPE_FULL_SCREEN = 1;

    @InjectView(R.id.video_player)
    NiceVideoPlayer mVideoPlayer;

    protected String mPlayUrl;
    protected int type = TYPE_WINDOW;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        if (type == TYPE_FULL_SCREEN) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (TextUtils.isEmpty(mPlayUrl)) {
            UIHelper.showToast(mContext, "没有播放地址！");
        } else {
            mVideoPlayer.setController(new TxVideoPlayerController(mContext));
            mVideoPlayer.setUp(mPlayUrl, null);
            mVideoPlayer.start();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        baseInitData();
    }

    public abstract void baseInitData();

    @Optional
    @OnClick(R.id.tv_full_screen)
    void onFullScreenClick() {
        PageTransitionsUtils.jumpFullVideoPlayDetailView(mContext, mPlayUrl, TYPE_FULL_SCREEN);
    }
}
