/*
 * Shows one emergency broadcast that arrives in the intent, and plays its audio on tap. initBundle
 * reads the Emergency from the "INTENT_ENTITY" extra. initWidget then fills the title, content,
 * status and time views and keeps the audio path. The first tap on the play area creates one
 * AudioPlayUtil, and every tap starts playback of the server host plus that path. The player's
 * callbacks start and stop the volume icon's AnimationDrawable, and onDestroy stops the player if
 * one was created.
 */
package com.yl.zhy.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.zhy.R;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Emergency;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.widget.audio.AudioPlayUtil;

public class EmergencyContentActivity extends BaseActivity {


    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @InjectView(R.id.tv_content)
    TextView mTvContent;

    @InjectView(R.id.tv_time)
    TextView mTvTime;

    @InjectView(R.id.tv_status)
    TextView mTvStatus;

    // 语音时长
    @InjectView(R.id.tweet_time_record)
    TextView mTvAudioTime;

    // 语音振幅图标
    @InjectView(R.id.tweet_img_volume)
    ImageView mImgAudioVolume;

    // 语音播放区域
    @InjectView(R.id.tweet_layout_record)
    RelativeLayout mBtnRecord;

    /**
     * Set in initWidget before the click listener is attached, so both player callbacks find it
     * assigned.
     */
    private AnimationDrawable drawable;

    private Emergency mEmergency;
    /**
     * Starts empty. initWidget replaces it with the entity's audio value, and the play area is
     * hidden when that value is empty.
     */
    private String audioPath = "";

    private AudioPlayUtil audioPlayer;

    @Override
    protected void initBundle() {
        super.initBundle();
        mEmergency = (Emergency) getIntent().getSerializableExtra("INTENT_ENTITY");
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.emergency_broadcast;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_emergency_content;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * The player and its listener are built once and reused, so repeated taps call startPlay on
     * the same instance. stopPlay puts frame 0 back as the background, so the icon rests on its
     * first image rather than wherever the animation stopped.
     */
    private void playAudio() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayUtil();
            audioPlayer.setOnPlayListener(new AudioPlayUtil.OnPlayListener() {
                @Override
                public void stopPlay() {
                    drawable.stop();
                    mImgAudioVolume.setBackgroundDrawable(drawable.getFrame(0));
                }

                @Override
                public void startPlay() {
                    mImgAudioVolume.setBackgroundDrawable(drawable);
                    drawable.start();
                }
            });
        }
        // The stored path is relative; prefixing HTTP_FULL_HOST turns it into the full address
        // that is handed to the player.
        audioPlayer.startPlay(OKHttpApi.HTTP_FULL_HOST + audioPath, mTvAudioTime);
    }

    @Override
    public void initWidget() {
        // Read before the null check, so it is set even when no entity came in. The cast fails if
        // the layout gives the icon a background that is not an AnimationDrawable.
        drawable = (AnimationDrawable) mImgAudioVolume.getBackground();
        if (mEmergency != null) {
            mTvTitle.setText(mEmergency.getTitle());
            mTvContent.setText(mEmergency.getContents());
            String msg = mEmergency.getReview_msg();
            if (StringUtils.isEmpty(msg)) {
                msg = "";
            }
            // The status is followed directly by the review message, with nothing between them; an
            // empty message adds nothing.
            mTvStatus.setText(mEmergency.getStatus() + msg);
            mTvTime.setText(mEmergency.getOperate_time());
            audioPath = mEmergency.getAudio();
            if (StringUtils.isEmpty(audioPath)) {
                // Only hidden; the listener below is still attached, but a GONE view receives no
                // taps.
                mBtnRecord.setVisibility(View.GONE);
            }
            mBtnRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // leaving while the audio plays stops it and lets the player go
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onDestroy();
    }
}
