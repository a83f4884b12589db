/*
 * Tracks one playback stream through four states. startPlayBack moves from PLAYBACK_INIT to
 * PLAYBACK_STREAM, then to PLAYBACK_PLAY with code 1007 when RtspClient gives a handle, or to
 * PLAYBACK_RELEASE with code 1000 when it does not. stopPlayBack closes the held handle and always
 * leaves PLAYBACK_RELEASE.
 */
package com.yl.mcrsdk.playback;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.yl.mcrsdk.live.PlayCallBack;

/**
 * 回放控制: opens the playback RTSP stream of a record through RtspClient and reports the player
 * state through PlayCallBack.
 */
public class PlayBackControl {

    public static final int PLAYBACK_INIT = 0;
    public static final int PLAYBACK_STREAM = 1;
    public static final int PLAYBACK_PLAY = 2;
    public static final int PLAYBACK_RELEASE = 3;

    private static final int MSG_STREAM_START_FAIL = 1000;
    private static final int MSG_PREPARED = 1007;

    private PlayCallBack mPlayBackCallBack;
    /**
     * Volatile because getPlayBackState reads it without taking the lock.
     */
    private volatile int mPlayBackState = PLAYBACK_INIT;
    /**
     * -1 means no stream is open; stopPlayBack closes only a non-negative handle.
     */
    private int mHandle = -1;

    public void setPlayBackCallBack(PlayCallBack playBackCallBack) {
        mPlayBackCallBack = playBackCallBack;
    }

    public int getPlayBackState() {
        return mPlayBackState;
    }

    public synchronized void startPlayBack(PlayBackParams params) {
        mPlayBackState = PLAYBACK_STREAM;
        String url = params.url;
        // Only the text before the first '|' is the stream address, so "a|b|c" is opened as "a".
        int cut = url.indexOf('|');
        if (cut >= 0) {
            url = url.substring(0, cut);
        }
        int handle = RtspClient.getInstance().startRtspProc(url, params.name, params.password);
        // A negative handle is a failed connection: no handle is kept.
        if (handle < 0) {
            mPlayBackState = PLAYBACK_RELEASE;
            sendMessage(MSG_STREAM_START_FAIL);
            return;
        }
        mHandle = handle;
        mPlayBackState = PLAYBACK_PLAY;
        sendMessage(MSG_PREPARED);
    }

    public synchronized void stopPlayBack() {
        if (mHandle >= 0) {
            RtspClient.getInstance().stopRtspProc(mHandle);
            mHandle = -1;
        }
        mPlayBackState = PLAYBACK_RELEASE;
    }

    private void sendMessage(int message) {
        // Copied to a local so the null check and the call use the same listener even if the
        // setter runs meanwhile.
        PlayCallBack callBack = mPlayBackCallBack;
        if (callBack != null) {
            callBack.onMessageCallback(message);
        }
    }
}
