/*
 * Plays one audio URL at a time. startPlay creates a MediaPlayer and prepares it asynchronously;
 * once prepared it records the duration, starts playback, tells the listener and starts a
 * countdown that reposts itself every second. Completion, a player error and a failed
 * setDataSource all end in stop, which cancels the countdown, releases the player, shows the full
 * length if known and calls stopPlay. A call to startPlay while a player exists only stops it, so
 * repeated calls toggle playback.
 */
package com.yl.zhy.widget.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Plays one audio clip (a URL) with MediaPlayer. While it plays the TextView counts down the
 * seconds left; once it ends it shows the clip's length. OnPlayListener hears when playing starts
 * and when it stops. startPlay while a clip plays stops it.
 */
public class AudioPlayUtil {

    public interface OnPlayListener {
        void stopPlay();

        void startPlay();
    }

    /**
     * Bound to the main looper, so each countdown tick runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private TextView mTimeView;
    private OnPlayListener mOnPlayListener;
    /** The clip's length in ms, known once it is prepared; -1 before. */
    private int mDuration = -1;

    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            // stop sets the player to null and removes this callback, so no tick reposts after
            // playback ends.
            if (mPlayer != null) {
                // For a 5000 ms clip at position 1200 ms, 3800 ms are left and the view shows 4".
                showSeconds(mDuration - mPlayer.getCurrentPosition());
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    public void startPlay(String url, TextView timeView) {
        if (mPlayer != null) {
            stop();
            return;
        }
        mTimeView = timeView;
        // Reset so that a failure before prepare does not make stop show the previous clip's
        // length.
        mDuration = -1;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mDuration = mp.getDuration();
                mp.start();
                if (mOnPlayListener != null) {
                    mOnPlayListener.startPlay();
                }
                // Running the tick directly shows the full length at once and schedules the next
                // update a second later.
                mCountDown.run();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A bad URL or state throws here; fail shows a toast and cleans up through stop.
            fail();
        }
    }

    private void fail() {
        // Relies on mTimeView, which startPlay sets before any path can reach here.
        Toast.makeText(mTimeView.getContext(), "语音播放失败", Toast.LENGTH_SHORT).show();
        stop();
    }

    public void stop() {
        mHandler.removeCallbacks(mCountDown);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // -1 means the clip never got prepared, so the text is left as it was.
        if (mDuration >= 0) {
            showSeconds(mDuration);
        }
        if (mOnPlayListener != null) {
            mOnPlayListener.stopPlay();
        }
    }

    private void showSeconds(int ms) {
        // Rounds up to whole seconds and clamps negatives to 0: 1 ms shows 1", 1000 shows 1", 1001
        // shows 2", -50 shows 0".
        mTimeView.setText((Math.max(ms, 0) + 999) / 1000 + "\"");
    }
}
