/*
 * Stand-in for NiceVideoPlayer's NiceVideoPlayerManager (the app uses a modified fork), written from this app's
 * callers (adapter/HeadBottomAdapter): keeps the one current player; making another one current (null included)
 * releases the previous one, so only one video plays at a time. NiceVideoPlayer.start() makes itself current.
 */
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;

    private NiceVideoPlayer mCurrent;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    public void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        NiceVideoPlayer previous = mCurrent;
        mCurrent = videoPlayer;
        if (previous != null && previous != videoPlayer) {
            previous.release();
        }
    }

    /** Called by a player being released, so no released view is kept here. */
    void forget(NiceVideoPlayer videoPlayer) {
        if (mCurrent == videoPlayer) {
            mCurrent = null;
        }
    }
}
