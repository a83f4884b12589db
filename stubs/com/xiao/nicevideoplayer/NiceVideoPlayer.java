/*
 * Stand-in for NiceVideoPlayer's NiceVideoPlayer (the app uses a modified fork), written from this app's callers
 * (base/BaseHeadRecyclerViewFragment, adapter/HeadBottomAdapter, layouts): a FrameLayout that plays a URL with
 * android.media.MediaPlayer onto a TextureView, under an optional TxVideoPlayerController. The state follows the
 * MediaPlayer callbacks. Leaving the window releases the MediaPlayer.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_BUFFERING_PLAYING = 5;
    static final int STATE_BUFFERING_PAUSED = 6;
    static final int STATE_COMPLETED = 7;

    private String mUrl;
    private Map<String, String> mHeaders;
    private TxVideoPlayerController mController;
    private VideoTextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private int mState = STATE_IDLE;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** The source for the next start(); a source already loaded is released first. */
    public void setUp(String url, Map<String, String> headers) {
        if (mState != STATE_IDLE) {
            releasePlayer();
        }
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.onPlayStateChanged(mState);
        }
    }

    /** Loads and plays the URL given to setUp; only from the idle state (see restart for the others). */
    public void start() {
        if (mState != STATE_IDLE || TextUtils.isEmpty(mUrl)) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (mTextureView == null) {
            mTextureView = new VideoTextureView(getContext());
            addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(mCallbacks);
        mMediaPlayer.setOnCompletionListener(mCallbacks);
        mMediaPlayer.setOnErrorListener(mCallbacks);
        mMediaPlayer.setOnInfoListener(mCallbacks);
        mMediaPlayer.setOnVideoSizeChangedListener(mCallbacks);
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    /** Resumes a paused player, replays a finished one, reloads after an error. */
    public void restart() {
        switch (mState) {
            case STATE_PAUSED:
            case STATE_COMPLETED:
                mMediaPlayer.start();
                setState(STATE_PLAYING);
                break;
            case STATE_BUFFERING_PAUSED:
                mMediaPlayer.start();
                setState(STATE_BUFFERING_PLAYING);
                break;
            case STATE_ERROR:
                releasePlayer();
                start();
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING || mState == STATE_BUFFERING_PLAYING;
    }

    public boolean isPaused() {
        return mState == STATE_PAUSED || mState == STATE_BUFFERING_PAUSED;
    }

    /** Stops playback and frees the MediaPlayer; the URL stays for a later start(). */
    public void release() {
        releasePlayer();
        NiceVideoPlayerManager.instance().forget(this);
    }

    int getDuration() {
        return hasMedia() ? mMediaPlayer.getDuration() : 0;
    }

    int getCurrentPosition() {
        return hasMedia() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    void seekTo(int msec) {
        if (hasMedia()) {
            mMediaPlayer.seekTo(msec);
        }
    }

    private boolean hasMedia() {
        return mMediaPlayer != null && mState != STATE_IDLE && mState != STATE_PREPARING && mState != STATE_ERROR;
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        mState = state;
        setKeepScreenOn(isPlaying());
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private final Callbacks mCallbacks = new Callbacks();

    private class Callbacks implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != mMediaPlayer) {
                return;
            }
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp == mMediaPlayer) {
                setState(STATE_COMPLETED);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp == mMediaPlayer) {
                setState(STATE_ERROR);
            }
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (mp != mMediaPlayer) {
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (mState == STATE_PLAYING) {
                    setState(STATE_BUFFERING_PLAYING);
                } else if (mState == STATE_PAUSED) {
                    setState(STATE_BUFFERING_PAUSED);
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (mState == STATE_BUFFERING_PLAYING) {
                    setState(STATE_PLAYING);
                } else if (mState == STATE_BUFFERING_PAUSED) {
                    setState(STATE_PAUSED);
                }
            }
            return true;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mTextureView != null) {
                mTextureView.setVideoSize(width, height);
            }
        }
    }

    /** The video surface, measured to the video's aspect ratio inside the player. */
    private class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
        private int mVideoWidth;
        private int mVideoHeight;

        VideoTextureView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        void setVideoSize(int width, int height) {
            if (width != mVideoWidth || height != mVideoHeight) {
                mVideoWidth = width;
                mVideoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                    height = (int) ((long) width * mVideoHeight / mVideoWidth);
                } else {
                    width = (int) ((long) height * mVideoWidth / mVideoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            mSurface = new Surface(surfaceTexture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(null);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
