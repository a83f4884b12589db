/*
 * Records a voice clip with MediaRecorder and publishes it with a title and a text. mRecorder
 * being non-null means a recording is running, and that one check decides what a tap on the record
 * control does and whether submit and onDestroy must stop it first. mHandler reposts mRecordTick
 * to count whole seconds on screen while recording. startRecord and stopRecord leave mAudioFile
 * pointing at the last usable clip or at null, and the menu's confirm item sends its path.
 */
package com.yl.zhy.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 发布应急广播: a title, a text and a voice clip recorded with the microphone (a tap starts
 * recording, a second tap stops it; recording again replaces the clip), sent by addEmergBC.
 */
public class EmergencyBroadcastActivity extends BaseActivity {

    /**
     * Matched in onRequestPermissionsResult to tell this request from any other.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    private EditText mEtTitle;
    private EditText mEtContent;
    private TextView mTvRecord;
    private TextView mTvRecordTime;

    private MediaRecorder mRecorder;
    /** The recorded clip; null until one was recorded. */
    private File mAudioFile;
    /**
     * Reset to 0 at each start and raised once per tick.
     */
    private int mRecordSeconds;
    private final Handler mHandler = new Handler();

    /**
     * Reposts itself every second until stopRecord removes it; after three ticks the time reads
     * 3".
     */
    private final Runnable mRecordTick = new Runnable() {
        @Override
        public void run() {
            mRecordSeconds++;
            mTvRecordTime.setText(mRecordSeconds + "\"");
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_emergency_broadcast;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.emergency_publish;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initWidget() {
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvRecord = (TextView) findViewById(R.id.tv_record);
        mTvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        mTvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running recording is stopped; otherwise recording starts if the microphone
                // permission is held, or the permission is asked for and the answer continues in
                // onRequestPermissionsResult.
                if (mRecorder != null) {
                    stopRecord();
                } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                } else {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // An empty result, as when the request is cancelled, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            } else {
                UIHelper.showToast(mContext, "没有录音权限,无法录制语音!");
            }
        }
    }

    private void startRecord() {
        // The previous clip is deleted first, so at most one recorded clip is kept in the cache.
        if (mAudioFile != null) {
            mAudioFile.delete();
        }
        // The timestamp gives each recording a new file name.
        mAudioFile = new File(getCacheDir(), "emergency_" + System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder and output
        // file, all before prepare().
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mAudioFile.getPath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            mAudioFile = null;
            UIHelper.showToast(mContext, "无法录音!");
            return;
        }
        // The screen switches to recording only once start() has succeeded.
        mRecordSeconds = 0;
        mTvRecord.setSelected(true);
        mTvRecord.setText(R.string.record_stop);
        mTvRecordTime.setText("0\"");
        mHandler.postDelayed(mRecordTick, 1000);
    }

    private void stopRecord() {
        // The ticker stops first, so the time shown stays at the last whole second.
        mHandler.removeCallbacks(mRecordTick);
        mTvRecord.setSelected(false);
        mTvRecord.setText(R.string.record_again);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken: there is no clip
            mAudioFile.delete();
            mAudioFile = null;
            mTvRecordTime.setText("");
            UIHelper.showToast(mContext, "录音时间太短!");
        }
        // Released on both paths; setting mRecorder to null marks that nothing is recording.
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Title, text and clip are all required; a recording still running is ended first.
     */
    private void submit() {
        if (mRecorder != null) {
            stopRecord();
        }
        String title = mEtTitle.getText().toString();
        String content = mEtContent.getText().toString();
        // Checked in order title, text, clip; only the first missing one is reported.
        if (StringUtils.isEmpty(title)) {
            UIHelper.showToast(mContext, "标题不能为空!");
        } else if (StringUtils.isEmpty(content)) {
            UIHelper.showToast(mContext, "内容不能为空!");
        } else if (mAudioFile == null) {
            UIHelper.showToast(mContext, "请先录制语音!");
        } else {
            showWaitDialog("正在提交数据中...");
            // Only the file's path is handed over; the file stays in the cache directory.
            OKHttpApi.emergencyBroadcastContent(title, content, mAudioFile.getPath(), mSaveHandler);
        }
    }

    private OKHttp mSaveHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            hideWaitDialog();
            if (0 == resultCode) {
                UIHelper.showToast(mContext, "发布应急广播成功!");
                finish();
            } else {
                // On a non-zero code the server's desc is added after the failure text.
                UIHelper.showToast(mContext, "发布应急广播失败~" + StringUtils.getMapStr(map.get("desc")));
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "发布应急广播失败");
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            // A parse error is shown as a network problem.
            UIHelper.showToast(mContext, "网络异常");
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the confirm item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.item_sure) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // leaving while recording lets the microphone go
        if (mRecorder != null) {
            stopRecord();
        }
        super.onDestroy();
    }
}
