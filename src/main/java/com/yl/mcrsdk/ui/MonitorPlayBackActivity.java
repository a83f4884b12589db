/*
 * Plays recorded footage from a start time the user chooses. start() passes the camera id and
 * login; initData gives the login to MonitorPlayUtils and keeps the id. initView shows the current
 * time and opens a time picker at once, and choosing a time stores it and calls startPlay.
 * startPlay does nothing until a start time exists, so the call from surfaceCreated plays only if
 * a time was already chosen, and surfaceDestroyed stops playback.
 */
package com.yl.mcrsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.yl.mcrsdk.MonitorPlayUtils;
import com.yl.mcrsdk.R;
import com.yl.mcrsdk.utils.CommonUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 监控回放播放页
 */
public class MonitorPlayBackActivity extends BaseActivity implements SurfaceHolder.Callback, MonitorPlayUtils.OnPlayListener {

    private static final String EXTRA_CAMERA_LOGIN_NAME = "EXTRA_CAMERA_LOGIN_NAME";
    private static final String EXTRA_CAMERA_LOGIN_PSW = "EXTRA_CAMERA_LOGIN_PSW";
    private static final String EXTRA_CAMERA_LOGIN_URL = "EXTRA_CAMERA_LOGIN_URL";
    private static final String EXTRA_CAMERA_ID = "EXTRA_CAMERA_ID";

    private SurfaceView mSurfaceView;
    private ProgressBar mProgress;
    private TextView mTvPlayBackTime;
    private String mCameraId;


    private MonitorPlayUtils mMonitorPlayUtils = MonitorPlayUtils.getInstance();
    /**
     * Null until the user picks a time; while null, startPlay skips playback.
     */
    private Date mStartTime=null;

    private TimePickerView mTimePickerView;


    public static void start(Context context,
                             String cameraId,
                             String loginUrl,
                             String loginName,
                             String loginPsw) {

        Intent intent = new Intent(context, MonitorPlayBackActivity.class);
        intent.putExtra(EXTRA_CAMERA_ID, cameraId);
        intent.putExtra(EXTRA_CAMERA_LOGIN_URL, loginUrl);
        intent.putExtra(EXTRA_CAMERA_LOGIN_NAME, loginName);
        intent.putExtra(EXTRA_CAMERA_LOGIN_PSW, loginPsw);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m_activity_monitor_play_back;
    }

    @Override
    protected void initView() {
        mSurfaceView = $(R.id.surface);
        mProgress = $(R.id.progress);
        mTvPlayBackTime = $(R.id.tv_play_back_time);
        $(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvPlayBackTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLlPlayBackTimeClicked();
            }
        });
        mSurfaceView.getHolder().addCallback(this);
        // Shows the current time from CommonUtils before anything is picked.
        mTvPlayBackTime.setText("时间:"+CommonUtils.getTimeStr());
        // Opens the picker right away, so the user chooses a start time before any playback
        // begins.
        onLlPlayBackTimeClicked();

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCameraId = intent.getStringExtra(EXTRA_CAMERA_ID);
            String loginUrl = intent.getStringExtra(EXTRA_CAMERA_LOGIN_URL);
            String loginName = intent.getStringExtra(EXTRA_CAMERA_LOGIN_NAME);
            String loginPsw = intent.getStringExtra(EXTRA_CAMERA_LOGIN_PSW);
            mMonitorPlayUtils.setLoginInfo(loginUrl, loginName, loginPsw);
        }
        if (TextUtils.isEmpty(mCameraId)) {
            toast(R.string.monitor_info_error);
        }
    }

    /**
     * Builds a new picker on every call, with all six fields enabled and a range from 1 January
     * 2000 to now, preset to now.
     */
    public void onLlPlayBackTimeClicked() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; the time of day is left as it is now.
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        mTimePickerView = new TimePickerView.Builder(MonitorPlayBackActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                long nowTime=System.currentTimeMillis();
                // A time at or after now becomes now minus 30 seconds, so keeping the preset end
                // time starts playback 30 seconds back instead of asking for a moment not yet
                // passed.
                if(date.getTime()>=nowTime){
                    date=new Date(nowTime-30000L);
                }
                mTvPlayBackTime.setText("时间:"+CommonUtils.date2Str(date));
                startPlayBack(date);
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .isCenterLabel(false)
                .build();

        if(!mTimePickerView.isShowing()){
            mTimePickerView.show();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPlay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops playback when the drawing surface goes away.
        mMonitorPlayUtils.stopPlayBack();
    }

    /**
     * Public entry that records the start time and plays from it.
     */
    public void startPlayBack(Date startTime) {
        mStartTime=startTime;
        startPlay();
    }


    public void startPlay() {
        if (TextUtils.isEmpty(mCameraId)) {
            toast(R.string.monitor_info_error);
        } else {
            if(mStartTime!=null){
                mProgress.setVisibility(View.VISIBLE);
                mMonitorPlayUtils.setCameraId(mCameraId);
                mMonitorPlayUtils.setSurfaceView(mSurfaceView);
                mMonitorPlayUtils.setOnPlayListener(this);
                // Stops any running playback first, so picking another time restarts from the new
                // point instead of overlapping.
                mMonitorPlayUtils.stopPlayBack();
                mMonitorPlayUtils.startPlayBack(mStartTime);
            }
        }
    }

    @Override
    public void onPlayInfo(String info) {
        // Messages from the helper are shown to the user as a toast.
        toast(info);
    }

    @Override
    public void onPrepared() {
        // Playback is ready, so the spinner shown in startPlay is hidden.
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

    }

}
