package com.yl.mcrsdk.live;

import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.RtspClient;

/**
 * 实时预览控制: opens the live RTSP stream of a camera through RtspClient and reports the player
 * state through PlayCallBack.
 */
public class LiveControl {

    private static final int MSG_RTSP_CONNECT_FAIL = 10006;
    private static final int MSG_PLAYER_START = 1001;
    private static final int MSG_PREPARED = 10002;
    private static final int MSG_CAPTURE_NOT_PLAYING = 10010;
    private static final int MSG_RECORD_NOT_PLAYING = 10011;

    private PlayCallBack mLiveCallBack;
    private String mUrl;
    private String mDeviceName;
    private String mDevicePsw;
    private volatile int mHandle = -1;

    public void setLiveCallBack(PlayCallBack liveCallBack) {
        mLiveCallBack = liveCallBack;
    }

    public void setLiveParams(String url, String deviceName, String devicePsw) {
        mUrl = url;
        mDeviceName = deviceName;
        mDevicePsw = devicePsw;
    }

    public boolean isPlaying() {
        return mHandle >= 0;
    }

    /**
     * 开始预览: a stream already open is closed first.
     */
    public synchronized void startLive(SurfaceView surfaceView) {
        stop();
        int handle = RtspClient.getInstance().startRtspProc(mUrl, mDeviceName, mDevicePsw);
        if (handle < 0) {
            sendMessage(MSG_RTSP_CONNECT_FAIL);
            return;
        }
        mHandle = handle;
        sendMessage(MSG_PLAYER_START);
        sendMessage(MSG_PREPARED);
    }

    public synchronized void stop() {
        if (mHandle >= 0) {
            RtspClient.getInstance().stopRtspProc(mHandle);
            mHandle = -1;
        }
    }

    /**
     * 抓拍: the RTSP client stand-in delivers no picture, so nothing can be saved while playing either.
     */
    public boolean capture(String path, String name) {
        if (!isPlaying()) {
            sendMessage(MSG_CAPTURE_NOT_PLAYING);
        }
        return false;
    }

    /**
     * 录像: the RTSP client stand-in delivers no stream data, so no recording is started.
     */
    public boolean startRecord(String path, String name) {
        if (!isPlaying()) {
            sendMessage(MSG_RECORD_NOT_PLAYING);
        }
        return false;
    }

    /**
     * No recording is ever started (see startRecord), so there is nothing to stop.
     */
    public void stopRecord() {
    }

    private void sendMessage(int message) {
        PlayCallBack callBack = mLiveCallBack;
        if (callBack != null) {
            callBack.onMessageCallback(message);
        }
    }
}
