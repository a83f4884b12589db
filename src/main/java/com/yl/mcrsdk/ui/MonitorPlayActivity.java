/*
 * Plays a camera's live stream on a SurfaceView and lets the user change stream quality, open the
 * pan-tilt control dialog or jump to the playback page. start() packs the camera id and login
 * details into the Intent, and initData reads them back and hands the login to MonitorPlayUtils.
 * Playing is tied to the surface's lifetime: surfaceCreated starts it and surfaceDestroyed stops
 * it. MonitorPlayUtils reports back through OnPlayListener: onPrepared hides the spinner and
 * onPlayInfo shows a toast. Clicks from the page and from the quality popup all go through
 * onClick, which dispatches on the view id.
 */
package com.yl.mcrsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yl.mcrsdk.MonitorPlayUtils;
import com.yl.mcrsdk.R;
import com.yl.mcrsdk.widget.ControlDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控实时播放页
 */
public class MonitorPlayActivity extends BaseActivity implements SurfaceHolder.Callback, ControlDialog.onMonitorControlListener, MonitorPlayUtils.OnPlayListener, View.OnClickListener {

    /**
     * Keys under which start() stores the launch values and initData reads them back.
     */
    private static final String EXTRA_CAMERA_LOGIN_NAME = "EXTRA_CAMERA_LOGIN_NAME";
    private static final String EXTRA_CAMERA_LOGIN_PSW = "EXTRA_CAMERA_LOGIN_PSW";
    private static final String EXTRA_CAMERA_LOGIN_URL = "EXTRA_CAMERA_LOGIN_URL";
    private static final String EXTRA_CAMERA_ID = "EXTRA_CAMERA_ID";

    private SurfaceView mSurfaceView;
    private LinearLayout mLlDefinition;  //分辨率
    private LinearLayout mLlControlPanel;//云台控制
    private LinearLayout mLlPlayBack;//回放按钮
    private TextView mTvDefinition;//分辨率文字显示
    private ImageView mIvVideoThumbnail;
    private ImageView mIvImage;
    private TextView mTvRecord;
    private RelativeLayout mRlImagePreview;
    private ProgressBar mProgress;
    private TextView mTvImageNum;
    private RelativeLayout mRlVideoPreview;
    private String mLoginName;
    private String mLoginPsw;
    private String mLoginUrl;
    private String mCameraId;

    private PopupWindow mPopWindow;
    /**
     * Helper that receives the login, camera id, surface and listener from this page before each
     * startPlay call.
     */
    private MonitorPlayUtils mMonitorPlayUtils = MonitorPlayUtils.getInstance();
    private boolean mIsRecording = false;
    private String mAlarmType = "";
    /**
     * Starts at standard quality (1); switchDefinition compares a new choice against this value to
     * decide whether to restart the stream.
     */
    private int mStreamType = 1;//0:高清 1:标清 2:流畅
    private String mRecordFileName;
    private List<String> mCaptureFilePaths = new ArrayList<>();
    private volatile String mRecordCompressPath;
    private ControlDialog mControlDialog;

    /**
     * Launches this page; any of the four values may be null, and only an empty camera id is
     * reported to the user.
     */
    public static void start(Context context,
                             String cameraId,
                             String loginUrl,
                             String loginName,
                             String loginPsw) {

        Intent intent = new Intent(context, MonitorPlayActivity.class);
        intent.putExtra(EXTRA_CAMERA_ID, cameraId);
        intent.putExtra(EXTRA_CAMERA_LOGIN_URL, loginUrl);
        intent.putExtra(EXTRA_CAMERA_LOGIN_NAME, loginName);
        intent.putExtra(EXTRA_CAMERA_LOGIN_PSW, loginPsw);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m_activity_monitor_play;
    }

    @Override
    protected void initView() {
        mSurfaceView = $(R.id.surface);
        mProgress = $(R.id.progress);
        mTvRecord = $(R.id.tv_record);
        mRlImagePreview = $(R.id.rl_image_preview);
        mIvImage = $(R.id.iv_image);
        mTvImageNum = $(R.id.tv_image_num);
        mIvVideoThumbnail = $(R.id.iv_video_thumbnail);
        mRlVideoPreview = $(R.id.rl_video_preview);
        mTvDefinition = $(R.id.tv_definition);
        mLlDefinition = $(R.id.ll_definition);
        mLlControlPanel = $(R.id.ll_control_panel);

        mLlPlayBack = $(R.id.ll_play_back);
        mLlPlayBack.setOnClickListener(this);
        mLlControlPanel.setOnClickListener(this);
        mLlDefinition.setOnClickListener(this);
        $(R.id.iv_back).setOnClickListener(this);

        // The spinner stays up from creation until onPrepared hides it.
        mProgress.setVisibility(View.VISIBLE);
        // Registering the callback is what starts playback, since startPlay first runs from
        // surfaceCreated.
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCameraId = intent.getStringExtra(EXTRA_CAMERA_ID);
            mLoginUrl = intent.getStringExtra(EXTRA_CAMERA_LOGIN_URL);
            mLoginName = intent.getStringExtra(EXTRA_CAMERA_LOGIN_NAME);
            mLoginPsw = intent.getStringExtra(EXTRA_CAMERA_LOGIN_PSW);
            // Login is handed over even when extras are missing, before any startPlay call can use
            // it.
            mMonitorPlayUtils.setLoginInfo(mLoginUrl, mLoginName, mLoginPsw);
        }
        // A missing camera id only shows a toast and the page stays open; startPlay repeats the
        // same check and skips playing.
        if (TextUtils.isEmpty(mCameraId)) {
            toast(R.string.monitor_info_error);
        }
    }

    @Override
    protected void onDestroy() {
        // Logs out of the camera before the surface is released and before the base class tears
        // down.
        mMonitorPlayUtils.logout();//登出监控设备
        try {
            mSurfaceView.getHolder().getSurface().release();
        }catch (RuntimeException e){
            //Surface 已释放时忽略
        }
        super.onDestroy();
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
        // Stops the stream when its drawing surface goes away, so playback never outlives the
        // surface.
        mMonitorPlayUtils.stopPlay();
    }

    /**
     * Hands the camera id, surface and listener to the helper again on every call, then starts at
     * the current mStreamType; the spinner is shown again until onPrepared.
     */
    private void startPlay() {
        if (TextUtils.isEmpty(mCameraId)) {
            toast(R.string.monitor_info_error);
        } else {
            mProgress.setVisibility(View.VISIBLE);
            mMonitorPlayUtils.setCameraId(mCameraId);
            mMonitorPlayUtils.setSurfaceView(mSurfaceView);
            mMonitorPlayUtils.setOnPlayListener(this);
            mMonitorPlayUtils.startPlay(mStreamType);
        }
    }

    public void setCaptureImagePreviewVisibility(int visibility) {
        mRlImagePreview.setVisibility(visibility);
    }

    public void setCaptureImage(String path, String total) {
        mTvImageNum.setText(total);
    }

    public void setRecordPreviewVisibility(int visibility) {
        mRlVideoPreview.setVisibility(visibility);
    }

    public void setThumbnail(Object videoEntity) {
    }

    public void updateRecordStyle(boolean selected) {
        mTvRecord.setSelected(selected);
    }

    /**
     * The dialog is created once and reused; its control callbacks come back to onStartCloudCtrl
     * and onStopCloudCtrl.
     */
    public void onLlControlPanelClicked() {//云台控制
        if (mControlDialog == null) {
            mControlDialog = new ControlDialog(this);
            mControlDialog.setOnMonitorControlListener(this);
        }
        // Guards against showing the same dialog twice on repeated taps.
        if (!mControlDialog.isShowing()) {
            mControlDialog.show();
        }
    }

    /**
     * The quality popup is built on first use only; its three items send their clicks to onClick
     * like the rest of the page.
     */
    public void onLlDefinitionClicked() {
        if (mPopWindow == null) {
            View contentView = View.inflate(this, R.layout.m_layout_definition, null);
            View tvHighDefinition = $(contentView, R.id.menu_1);
            View tvStandardDefinition = $(contentView, R.id.menu_2);
            View tvFluent = $(contentView, R.id.menu_3);
            tvHighDefinition.setOnClickListener(this);
            tvStandardDefinition.setOnClickListener(this);
            tvFluent.setOnClickListener(this);
            mPopWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopWindow.setClippingEnabled(true);
            mPopWindow.setTouchable(true);
            mPopWindow.setFocusable(true);
            // A background drawable combined with outside-touchable lets a tap outside the popup
            // dismiss it.
            mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.update();
        }
        // Drops the popup 10 pixels below the quality button.
        mPopWindow.showAsDropDown(mLlDefinition, 0, 10);
    }

    public void onLlCaptureClicked() {
    }

    public void onLlRecordClicked() {

    }

    public void onRlImagePreviewClicked() {

    }

    public void onRlVideoPreviewClicked() {

    }

    @Override
    public void onStartCloudCtrl(final int action) {
        mMonitorPlayUtils.startCloudCtrl(action);
    }

    @Override
    public void onStopCloudCtrl() {
        mMonitorPlayUtils.stopCloudCtrl();
    }

    @Override
    public void onClick(View v) {
        // The three menu ids map to stream types 0, 1 and 2, matching the meaning noted on
        // mStreamType.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_play_back) {
            MonitorPlayBackActivity.start(MonitorPlayActivity.this,
                    mCameraId, mLoginUrl, mLoginName, mLoginPsw);
        } else if (id == R.id.ll_control_panel) {
            onLlControlPanelClicked();
        } else if (id == R.id.ll_definition) {
            onLlDefinitionClicked();
        } else if (id == R.id.menu_1) {
            switchDefinition("高清", 0);
        } else if (id == R.id.menu_2) {
            switchDefinition("标清", 1);
        } else if (id == R.id.menu_3) {
            switchDefinition("流畅", 2);
        }
    }

    /**
     * 切换分辨率
     */
    private void switchDefinition(String definition, int streamType) {
        // Only reached from the popup's items, so mPopWindow already exists here.
        mPopWindow.dismiss();
        mTvDefinition.setText(definition);
        // The label always updates, but the stream restarts only on a real change: at type 1,
        // choosing 流畅 stops the stream and starts it again with 2, while choosing 标清 again only
        // resets the label.
        if (mStreamType != streamType) {
            mStreamType = streamType;
            mMonitorPlayUtils.stopPlay();
            startPlay();
        }
    }

    @Override
    public void onPlayInfo(String info) {
        // Messages from the helper are shown to the user as a toast.
        toast(info);
    }

    @Override
    public void onPrepared() {
        // The first frame is ready, so the loading spinner is hidden.
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

    }
}
