/*
 * Resolves a camera's stream address over HTTP and plays it in a VideoView, keeping a spinner up
 * until the player is prepared or something fails. initBundle reads the address and initWidget
 * attaches the player listeners. initData sends the lookup, and its answer is handed to the view
 * as a URI. Playback starts only from the prepared callback, so setting the URI alone never plays
 * anything. A failed lookup and a failed player each hide the spinner and show their own toast.
 */
package com.yl.zhy.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.yl.zhy.R;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.util.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Plays a camera that has an http address (SecondaryRecyclerFragment hands it in INTENT_ENTITY):
 * that address answers the stream address (parseMonitorPlayUrl), which the VideoView plays.
 */
public class MonitorRTSPActivity extends BaseActivity {

    private VideoView mVideoView;
    private ProgressBar mProgress;
    private String mUrl;

    @Override
    protected int getContentView() {
        return R.layout.activity_monitor_rtsp;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_monitor_rtsp;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initBundle() {
        mUrl = getIntent().getStringExtra("INTENT_ENTITY");
    }

    @Override
    protected void initWidget() {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        // The view does not start by itself; playback begins here, once the stream is prepared,
        // and the spinner goes away at the same moment.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgress.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mProgress.setVisibility(View.GONE);
                UIHelper.showToast(mContext, getString(R.string.monitor_rtsp_play_fail));
                // Returning true marks the error as handled, so VideoView does not pop up its own
                // error dialog on top of the toast.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        OKHttpApi.parseMonitorPlayUrl(mUrl, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mProgress.setVisibility(View.GONE);
                UIHelper.showToast(mContext, getString(R.string.monitor_rtsp_url_fail));
            }

            @Override
            public void onResponse(String response, int id) {
                // The whole response body is taken as the stream address; trimming drops a
                // trailing newline or spaces. A blank answer is routed to onError, so it hides the
                // spinner and shows the lookup-failed toast like a network failure would.
                String playUrl = response.trim();
                if (playUrl.isEmpty()) {
                    onError(null, null, id);
                } else {
                    mVideoView.setVideoURI(Uri.parse(playUrl));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the player and releases its media resources before the activity goes away.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
