/*
 * Plays one camera from a video platform. It logs in, builds an RTSP live URL and shows live video
 * on a SurfaceView, sends pan-tilt commands, and finds and plays back recorded video. Login,
 * logout and pan-tilt calls run one at a time on a HandlerThread through mSendHandler; runThread
 * creates that thread on demand and doLogout ends it. Playback start and stop each run on a new
 * Thread. Player status codes come in through onMessageCallback and go to mMainHandler, which
 * turns them into listener messages, pause flags or prepared events. Callers set login info,
 * camera id, surface and listener before startPlay, and startPlayBack needs a logged-in session.
 */
package com.yl.mcrsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.LiveInfo;
import com.hik.mcrsdk.rtsp.PlaybackInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.ABS_TIME;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.RecordInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.mag.MAGServer;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.yl.mcrsdk.live.LiveControl;
import com.yl.mcrsdk.live.PlayCallBack;
import com.yl.mcrsdk.playback.PlayBackControl;
import com.yl.mcrsdk.playback.PlayBackParams;
import com.yl.mcrsdk.utils.CommonUtils;
import com.yl.mcrsdk.utils.L;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 实时监控工具类
 */
public class MonitorPlayUtils implements PlayCallBack {

    /**
     * MSG_LOGIN to MSG_CLOUD_STOP go only to mSendHandler. MSG_PLAY_FAIL and MSG_NOT_ALLOT_RECORD
     * go to mMainHandler, which also receives raw player codes (258, 1000 and up, 10000 and up),
     * so these two values must not collide with those codes.
     */
    private static final String TAG = "MonitorPlayUtils";
    private static final int MSG_LOGIN = 1;
    private static final int MSG_LOGOUT = 2;
    private static final int MSG_CLOUD_CONTROL = 3;
    private static final int MSG_CLOUD_STOP = 4;
    private static final int MSG_PLAY_FAIL = 11;
    private static final int MSG_NOT_ALLOT_RECORD = 12;
    /**
     * Set by setOnPlayListener and cleared by stopPlay; while it is null, startPlay reports an
     * init failure and does nothing else.
     */
    private RtspClient mRtspHandle = null;
    private VMSNetSDK mVMSNetSDK = VMSNetSDK.getInstance();
    private String mCameraId;//摄像机ID
    private SurfaceView mSurfaceView;//显示view
    private String mLoginUrl;//平台地址
    private String mLoginName;//用户名
    private String mLoginPsw;//密码
    /**
     * Set true by codes 1003 and 1004 and false by 1002 and 1005 on mMainHandler.
     */
    private boolean mIsPause;//播放是否暂停
    private HandlerThread mHandlerThread;
    private Handler mSendHandler;
    /**
     * Volatile because doLogin and doLogout write it on the monitor thread while logout,
     * startCloudCtrl and startPlayBack read it on the caller's thread. A non-null value is reused
     * by doLogin instead of logging in again.
     */
    private volatile ServInfo mServInfo = null;//登录后返回的对象
    /**
     * Volatile because setOnPlayListener creates it and stopPlay clears it on the caller's thread,
     * while play() uses it on the monitor thread.
     */
    private volatile LiveControl mLiveControl;
    private CameraInfoEx mCameraInfoEx;
    private DeviceInfo mDeviceInfo;
    /**
     * Only the value 2 selects the transcoded URL in getPlayUrl, and only when that URL is not
     * empty.
     */
    private volatile int mStreamType = 1;//码流类型
    private OnPlayListener mOnPlayListener;//播放信息回调
    //消息处理
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 258:
                    sendInfo("RTSP链接异常");
                    break;
                // Besides reporting the failure, this also stops any playback, as code 1006 does.
                case 1000:
                    stopPlayBack();
                    L.d(TAG, "启动取流库失败");
                    sendInfo("启动取流库失败");
                    break;
                case 1001:
                    L.d(TAG, "启动播放库成功");
                    break;
                case 1007:
                    // onPrepared for code 1007 fires only once per startPlayBack, because
                    // startPlayBack sets mNotifyPlayBackPrepared back to true. Code 10002 fires onPrepared every time
                    // it arrives.
                    if (mNotifyPlayBackPrepared) {
                        if (mOnPlayListener != null) {
                            mOnPlayListener.onPrepared();
                        }
                        mNotifyPlayBackPrepared = false;
                    }
                    break;
                case 1010:
                    sendInfo("非播放状态不能抓怕");
                    break;
                case 1011:
                    sendInfo("非播放状态不能暂停");
                    break;
                case 1012:
                    sendInfo("非播放状态");
                    break;
                case 1013:
                    sendInfo("非播放状态不能录像");
                    break;
                case 1014:
                    sendInfo("非播放状态不能开启音频");
                    break;
                case 1017:
                    sendInfo("获取录像文件失败");
                    break;
                // Codes 1002 to 1005 only update mIsPause and send nothing to the listener.
                case 1002:
                    mIsPause = false;
                    break;
                case 1003:
                    mIsPause = true;
                    break;
                case 1004:
                    mIsPause = true;
                    break;
                case 1005:
                    mIsPause = false;
                    break;
                case 1006:
                    sendInfo("启动播放库失败");
                    stopPlayBack();
                    break;
                case 10001:
                    sendInfo("开启播放库失败");
                    break;
                case 10002:
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onPrepared();
                    }
                    break;
                case 10006:
                    sendInfo("RTSP链接失败");
                    break;
                case 10007:
                    sendInfo("获取OSD时间失败");
                    break;
                case 10008:
                    sendInfo("SD卡不可用");
                    break;
                case 10009:
                    sendInfo("SD卡空间不足");
                    break;
                case 10010:
                    sendInfo("非播放状态不能抓拍");
                    break;
                case 10011:
                    sendInfo("非播放状态不能录像");
                    break;
                case MSG_PLAY_FAIL:
                    sendInfo("播放失败");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Filled by queryRecord during startPlayBack; doPlayBack then reads its segmentListPlayUrl.
     */
    private RecordInfo mRecordInfo = null;
    private PlayBackControl mPlayBackControl;
    private volatile PlayBackParams mPlayBackParams;
    /**
     * Set in turn to each record position that queryRecord tries; after a successful query it
     * holds the one that returned records.
     */
    private int mPlaybackMedium = -1;//录像查询域
    private List<Integer> mPlaybackMediums = null;//录像查询域集合
    private String mPlaybackUrl = "";//录像回放Url
    /**
     * Bounds of the two-hour search window that startPlayBack sets; setPlaybackUrl uses them to
     * build the time range and the URL suffix.
     */
    private Calendar mStartCalendar = null, mEndCalendar = null;
    private boolean mNotifyPlayBackPrepared = true;


    /**
     * The Holder class is loaded on the first call, which creates the single shared instance
     * lazily, so every caller shares all of the fields above.
     */
    public static MonitorPlayUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Description : 设置登录信息
     *
     * @param loginUrl  平台地址
     * @param loginName 用户名
     * @param loginPsw  密码
     */
    public void setLoginInfo(String loginUrl, String loginName, String loginPsw) {
        mLoginUrl = loginUrl;
        mLoginName = loginName;
        mLoginPsw = loginPsw;
    }

    /**
     * Description :设置摄像机Id
     *
     * @param cameraId 摄像机Id
     */
    public void setCameraId(String cameraId) {
        mCameraId = cameraId;
    }

    /**
     * Description :设置播放控件
     *
     * @param surfaceView 显示控件
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    /**
     * Description : 设置播放回调
     *
     * @param onPlayListener 回调
     */
    public void setOnPlayListener(OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
        // The live control is kept across calls if it already exists, but its callback is attached
        // again every time.
        if (mLiveControl == null) {
            mLiveControl = new LiveControl();
        }
        mLiveControl.setLiveCallBack(this);
        // A new, empty camera object; play() fills it through getCameraInfoEx after login.
        mCameraInfoEx = new CameraInfoEx();
        // This is the only place mRtspHandle is set, so after stopPlay the listener must be set
        // again before startPlay can work.
        mRtspHandle = RtspClient.getInstance();
    }

    /**
     * Description : 开始播放
     *
     * @return void
     */
    public void startPlay() {
        startPlay(1);
    }

    /**
     * Description : 开始播放
     *
     * @param streamType 码流类型
     * @return void
     */
    public void startPlay(int streamType) {
        //设置码流类型
        mStreamType = streamType;

        if (mRtspHandle == null) {
            sendInfo("监控初始化失败");
            return;
        }
        //启动线程，并发送登录消息
        runThread();
        // runThread must run first, because it is what creates mSendHandler.
        mSendHandler.sendEmptyMessage(MSG_LOGIN);
    }

    /**
     * Description : 登出
     *
     * @return void
     */
    public void logout() {
        L.d(TAG, "退出");
        // A server logout is needed only when a session ID exists; otherwise the worker thread is
        // stopped directly. doLogout also stops the thread, so the next startPlay creates a new
        // one.
        if (mServInfo != null && mServInfo.getSessionID() != null) {
            runThread();
            mSendHandler.sendEmptyMessage(MSG_LOGOUT);
        } else {
            quitThread();
        }
    }

    /**
     * Description :停止播放
     *
     * @return void
     */
    public void stopPlay() {
        if (mLiveControl != null) {
            // The callback is removed only when the control was playing; the reference is dropped
            // either way.
            if (mLiveControl.isPlaying()) {
                mLiveControl.stop();
                mLiveControl.setLiveCallBack(null);
            }
            mLiveControl = null;
        }
        // Clearing this makes startPlay fail until setOnPlayListener runs again.
        mRtspHandle = null;
    }

    /**
     * Description :抓拍图像
     *
     * @param filePath 保存的文件路径
     * @param fileName 保存的文件名称
     */
    public boolean capture(String filePath, String fileName) {
        // Passes the call to the current live control and returns its result.
        return mLiveControl.capture(filePath, fileName);
    }

    /**
     * Description :开始录像
     *
     * @param filePath 保存的文件路径
     * @param fileName 保存的文件名称
     */
    public boolean startRecord(String filePath, String fileName) {
        return mLiveControl.startRecord(filePath, fileName);
    }

    /**
     * Description :停止录像
     *
     * @return void
     */
    public void stopRecord() {
        mLiveControl.stopRecord();
    }

    /**
     * Description : 开始云控,并保证线程
     *
     * @param gestureID 命令
     * @return void
     */
    public void startCloudCtrl(int gestureID) {
        // Pan-tilt needs a logged-in session and a camera object; without them the command is
        // ignored and nothing is reported.
        if (mCameraInfoEx == null || mServInfo == null)
            return;
        runThread();

        Message msg = Message.obtain();
        msg.what = MSG_CLOUD_CONTROL;
        // arg1 carries the gesture ID to doStartCloudControl on the monitor thread.
        msg.arg1 = gestureID;

        mSendHandler.sendMessage(msg);
    }

    /**
     * Description : 停止云控，并保证线程
     *
     * @return void
     */
    public void stopCloudCtrl() {
        if (mCameraInfoEx == null || mServInfo == null)
            return;

        runThread();
        mSendHandler.sendEmptyMessage(MSG_CLOUD_STOP);
    }

    /***************************私有方法****************************/
    /**
     * Description : 登录成功后执行操作
     *
     * @return 是否成功
     */
    private boolean play() {
        // Runs on the monitor thread after login. It fills camera info, looks up the device behind
        // the camera, chooses credentials, sets the live URL and starts the stream.
        try {
            String sessionID = mServInfo.getSessionID();
            //获取实体
            mVMSNetSDK.getCameraInfoEx(mLoginUrl, sessionID, mCameraId, mCameraInfoEx);
            //获取设备id
            String deviceId = mCameraInfoEx.getDeviceId();
            //获取设备信息
            mDeviceInfo = new DeviceInfo();
            boolean getDeviceInfoResult = mVMSNetSDK.getDeviceInfo(mLoginUrl, sessionID, deviceId, mDeviceInfo);
            // If the device lookup fails or returns no name or password, the platform login
            // credentials are used for the stream instead.
            if (!(getDeviceInfoResult) || mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getLoginName()) || TextUtils.isEmpty(mDeviceInfo.getLoginPsw())) {
                mDeviceInfo.setLoginName(mLoginName);
                mDeviceInfo.setLoginPsw(mLoginPsw);
            }
            mLiveControl.setLiveParams(getPlayUrl(), mDeviceInfo.getLoginName(), mDeviceInfo.getLoginPsw());
            //播放监控
            if (mSurfaceView != null)
                mLiveControl.startLive(mSurfaceView);
            return true;
        } catch (NullPointerException e) {

        }
        // Reached only through the caught NullPointerException; doLogin turns this false into
        // MSG_PLAY_FAIL.
        return false;
    }

    /**
     * Description : 返回操作信息
     *
     * @param message 操作信息
     */
    private void sendInfo(String message) {
        // Runs on the caller's thread. From mMainHandler that is the main handler's thread, but
        // doStartCloudControl calls it on the monitor thread.
        if (mOnPlayListener != null) {
            mOnPlayListener.onPlayInfo(message);
        }
    }

    /**
     * 启动线程
     */
    private void runThread() {
        // Only one worker thread exists at a time, and its handler is created right after it
        // starts, so it is bound to the new looper.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("monitor");
            mHandlerThread.start();
            L.d(TAG, "线程已开启");
            initSendHandler();
        }
    }

    /**
     * 销毁线程
     */
    private void quitThread() {
        if (mHandlerThread != null) {
            // Quitting the looper drops any messages still queued. mSendHandler keeps its old
            // looper until runThread replaces it.
            mHandlerThread.quit();
            mHandlerThread = null;
            L.d(TAG, "销毁线程");
        }
    }

    /**
     * 获取播放url
     *
     * @return 播放Url
     */
    private String getPlayUrl() {
        LiveInfo liveInfo = new LiveInfo();
        // The stream server address and port come from the login session; the camera fields come
        // from the camera info that play() fetched.
        liveInfo.setMagIp(mServInfo.getMagServer().getMagStreamSerAddr());
        liveInfo.setMagPort(mServInfo.getMagServer().getMagStreamSerPort());
        liveInfo.setCameraIndexCode(mCameraInfoEx.getId());
        L.d(TAG, "清晰度 = " + mStreamType);
        liveInfo.setStreamType(mStreamType);
        liveInfo.setMcuNetID(mServInfo.getAppNetId());
        liveInfo.setDeviceNetID(mCameraInfoEx.getDeviceNetId());
        liveInfo.setiPriority(mServInfo.getUserAuthority());
        liveInfo.setCascadeFlag(mCameraInfoEx.getCascadeFlag());
        RealPlayURL realPlayURL = new RealPlayURL();
        // On the public network both the original and the transcoded URL are built. On the
        // internal network there is only the original URL, and url2 is left empty.
        if (mServInfo.isInternet()) {
            //公网转码Url和原码流Url
            liveInfo.setIsInternet(1);
            liveInfo.setbTranscode(false);
            realPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));

            liveInfo.setbTranscode(true);
            realPlayURL.setUrl2(mRtspHandle.generateLiveUrl(liveInfo));
        } else {
            //内网只有原码流Url
            liveInfo.setIsInternet(0);
            liveInfo.setbTranscode(false);
            realPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
            realPlayURL.setUrl2("");
        }
        String url = realPlayURL.getUrl1();
        // For example, with mStreamType 2 on the public network the transcoded url2 is used; on
        // the internal network url2 is empty, so url1 is used.
        if (mStreamType == 2 && !TextUtils.isEmpty(realPlayURL.getUrl2())) {
            url = realPlayURL.getUrl2();
        }
        L.d(TAG, "url = " + url);
        // A null URL becomes empty, so setLiveParams never gets null.
        if (url == null) {
            url = "";
        }
        return url;
    }

    /**
     * Description : 播放状态改变回调
     *
     * @param message 状态值
     */
    @Override
    public void onMessageCallback(int message) {
        // Moves the player's status code onto mMainHandler as msg.what. Codes from LiveControl and
        // PlayBackControl share one switch.
        mMainHandler.sendEmptyMessage(message);
    }

    /**
     * 初始化子线程Handler，处理登录，退出，云控
     */
    private void initSendHandler() {
        // Bound to the monitor looper, so login, logout and pan-tilt tasks run one at a time in
        // the order they were sent; a cloud command sent during login waits for it.
        mSendHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any RuntimeException from a task is caught and ignored, so the looper keeps
                // handling later messages.
                try {
                    switch (msg.what) {
                        case MSG_LOGIN:
                            doLogin();
                            break;
                        case MSG_LOGOUT:
                            doLogout();
                            break;
                        case MSG_CLOUD_CONTROL:
                            doStartCloudControl(msg.arg1);
                            break;
                        case MSG_CLOUD_STOP:
                            doStopCloudControl();
                            break;
                    }
                } catch (RuntimeException e) {

                }
            }
        };
    }

    /**
     * Description : 线程中+登录
     *
     * @return void
     */
    private void doLogin() {
        // With a session already held, no new login is made and only play() runs again.
        if (mServInfo == null) {
            ServInfo servInfo = new ServInfo();
            boolean ret = mVMSNetSDK.login(mLoginUrl, mLoginName, mLoginPsw, 1, CommonUtils.getMacAddr(), 4, servInfo);
            if (ret) {
                // mServInfo is set only after a successful login, so a failed login leaves it null
                // and the next startPlay tries again.
                mServInfo = servInfo;
                L.d(TAG, "登录成功");
                if (!play()) {
                    mMainHandler.sendEmptyMessage(MSG_PLAY_FAIL);
                }
            } else {
                L.d(TAG, "登录失败");
                mMainHandler.sendEmptyMessage(MSG_PLAY_FAIL);
            }
        } else {
            if (!play()) {
                mMainHandler.sendEmptyMessage(MSG_PLAY_FAIL);
            }
        }
    }

    /**
     * Description : 线程中调用退出
     *
     * @return void
     */
    private void doLogout() {
        // Runs on the monitor thread. After the session is cleared, the thread quits its own
        // looper, which stops it once this message returns.
        boolean ret = mVMSNetSDK.logout(mLoginUrl, mServInfo.getSessionID(), CommonUtils.getMacAddr());//退出
        L.d(TAG, "退出" + ret);
        mServInfo = null;
        quitThread();
    }

    /**
     * Description : 线程中执行云控
     *
     * @param command 云控命令
     * @return void
     */
    private synchronized void doStartCloudControl(int command) {

        // Sends the command to the camera's access server address, which play() stored in
        // mCameraInfoEx. A failure is reported through sendInfo on this worker thread.
        boolean ret = mVMSNetSDK.sendStartPTZCmd(mCameraInfoEx.getAcsIP(), mCameraInfoEx.getAcsPort()
                , mServInfo.getSessionID(), mCameraId
                , command, 5, 600, Integer.toString(mCameraInfoEx.getCascadeFlag()));
        L.d(TAG, "云控开始:" + ret);
        if (!ret) {
            sendInfo("云台操作失败");
        }
    }

    /**
     * Description : 线程中执行停止云控
     *
     * @return void
     */
    private synchronized void doStopCloudControl() {

        // The stop result is only logged; the listener is not told.
        boolean ret = mVMSNetSDK.sendStopPTZCmd(mCameraInfoEx.getAcsIP(), mCameraInfoEx.getAcsPort()
                , mServInfo.getSessionID(), mCameraId, Integer.toString(mCameraInfoEx.getCascadeFlag()));

        L.d(TAG, "云控停止:" + ret);
    }

    /**
     * Description : 开始回放
     *
     * @param startTime 开始时间
     * @return void
     */
    public void startPlayBack(final Date startTime) {
        // Re-arming this flag lets the next code 1007 fire onPrepared once for this playback.
        mNotifyPlayBackPrepared = true;
        // Each call starts its own thread, so calls made quickly one after another can overlap.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (mVMSNetSDK == null) {
                    L.d(TAG, "VMSNetSDK为null");
                    return;
                }
                // Refreshes camera info using the login session; this needs mServInfo to be set
                // already.
                mVMSNetSDK.getCameraInfoEx(mLoginUrl, mServInfo.getSessionID(), mCameraId, mCameraInfoEx);
                // The params keep the surface from when they were created. stopPlayBack clears
                // them, so the next call picks up the current surface.
                if (mPlayBackParams == null) {
                    mPlayBackParams = new PlayBackParams();
                    mPlayBackParams.surfaceView = mSurfaceView;
                }
                mPlayBackParams.name = mLoginName;
                mPlayBackParams.password = mLoginPsw;

                //查询后开始播放
                mStartCalendar = Calendar.getInstance();
                mEndCalendar = Calendar.getInstance();

                mStartCalendar.setTimeInMillis(startTime.getTime());
                // 120 * 60 * 1000 = 7,200,000 ms, so a start at 10:00 gives a search window that
                // ends at 12:00.
                mEndCalendar.setTimeInMillis(mStartCalendar.getTimeInMillis() + 120 * 60 * 1000);

                ABS_TIME recordStartTime = new ABS_TIME(mStartCalendar);//录像查询时的开始时间
                ABS_TIME recordEndTime = new ABS_TIME(mEndCalendar);
                // Copies the window into mPlayBackParams as RTSP times before the query runs.
                setPlayBackParamsTime(recordStartTime, recordEndTime);
                //查询录像信息
                mRecordInfo = new RecordInfo();
                // On a failed query only a log is written here; queryRecord has already posted its
                // own message on most failure paths.
                boolean ret = queryRecord(recordStartTime, recordEndTime, mRecordInfo);
                if (ret) {
                    L.d(TAG, "查询录像信息成功:地址=" + mRecordInfo.segmentListPlayUrl);
                    doPlayBack();
                } else {
                    L.d(TAG, "查询录像信息失败");
                }
            }
        }.start();
    }

    /**
     * Description : 添加播放回调并开始回放
     *
     * @return void
     */
    private void doPlayBack() {
        if (mPlayBackControl == null) {
            // Created once and given this object as its callback, so its status codes go through
            // onMessageCallback.
            mPlayBackControl = new PlayBackControl();
            mPlayBackControl.setPlayBackCallBack(this);
        }
        // setPlaybackUrl leaves mPlaybackUrl empty when the segment URL is empty or a calendar is
        // null.
        setPlaybackUrl(mRecordInfo.segmentListPlayUrl, mStartCalendar, mEndCalendar);
        // Read once: stopPlayBack may clear the params while the record query runs, and then
        // nothing is started.
        PlayBackParams playBackParams = mPlayBackParams;
        if (TextUtils.isEmpty(mPlaybackUrl)) {
            mMainHandler.sendEmptyMessage(MSG_PLAY_FAIL);
        } else if (playBackParams != null) {

            playBackParams.url = mPlaybackUrl;
            // A playing control is stopped first. Playback then starts only from the init or release
            // state; any other state returns without a failure message.
            if (PlayBackControl.PLAYBACK_PLAY == mPlayBackControl.getPlayBackState()) {
                mPlayBackControl.stopPlayBack();
            }
            if (PlayBackControl.PLAYBACK_INIT != mPlayBackControl.getPlayBackState()
                    && PlayBackControl.PLAYBACK_RELEASE != mPlayBackControl.getPlayBackState()) {
                return;
            }
            mPlayBackControl.startPlayBack(playBackParams);
        }
    }

    /**
     * Description : 停止播放
     *
     * @return void
     */
    public void stopPlayBack() {
        // Clearing the params first means a doPlayBack already in progress sees null and starts
        // nothing.
        mPlayBackParams = null;
        if (mPlayBackControl != null) {
            // The stop runs on its own thread so the caller is not blocked; mMainHandler calls
            // this from codes 1000 and 1006.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    mPlayBackControl.stopPlayBack();
                }
            }.start();
        }

    }

    /**
     * Description : 查询录像
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param recordInfo  结果
     * @return boolean 若成功返回true，失败返回false
     */
    private boolean queryRecord(ABS_TIME startTime, ABS_TIME endTime, RecordInfo recordInfo) {
        if (startTime == null || endTime == null) {
            L.d(TAG, "开始时间或结束时间为空");
            return false;
        }
        // The request address comes from the session's server, so a logged-in session is required.
        String servHeadAddr = mServInfo.getMagServer().getMagHttpRequestAddrHead(true);
        L.d(TAG, "平台地址=" + servHeadAddr);

        String recordType = "1,2,4,16";
        if (mCameraInfoEx == null) {
            L.d(TAG, "CameraInfoEx = null");
            return false;
        }
        // With no record positions, MSG_NOT_ALLOT_RECORD is posted instead of MSG_PLAY_FAIL.
        List<Integer> recordPoses = mCameraInfoEx.getRecordPos();//录像查询域集合
        if (recordPoses == null) {
            L.d(TAG, "查询到的录像信息为空");
            mMainHandler.sendEmptyMessage(MSG_NOT_ALLOT_RECORD);
            return false;
        }
        L.d(TAG, "recordPos.size() == " + recordPoses.size());

        mPlaybackMediums = recordPoses;
        // Tries each record position in order, clearing the segment list first so results from an
        // earlier try do not mix in. The first success returns true. An empty list skips the loop
        // and falls through to failure.
        for (int i = 0; i != recordPoses.size(); i++) {
            mPlaybackMedium = recordPoses.get(i);
            recordInfo.recSegmentList.clear();
            //录像查询
            boolean ret = mVMSNetSDK.queryCameraRecord(servHeadAddr, mServInfo.getSessionID(),
                    mCameraId, recordType, String.valueOf(mPlaybackMedium),
                    startTime, endTime, recordInfo);
            if (!ret) {
                continue;
            } else {
                L.d(TAG, "查询录像成功,可以播放了, " + mPlaybackMediums);
                return true;
            }

        }

        // The error code only changes the log text; every result below posts MSG_PLAY_FAIL.
        int errorCode = mVMSNetSDK.getLastErrorCode();
        if (errorCode == 160) {
            L.d(TAG, "查询录像失败，没有录像文件");
        } else if (errorCode == 162) {
            L.d(TAG, "查询录像失败，sessionid异常");
        } else {
            L.d(TAG, "查询录像失败，错误码：" + mVMSNetSDK.getLastErrorCode());
        }
        L.d(TAG, "查询录像状态码:" + mVMSNetSDK.getLastErrorCode());
        mMainHandler.sendEmptyMessage(MSG_PLAY_FAIL);
        return false;
    }

    /**
     * Description : 设置回放url
     *
     * @param url       播放地址
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return void
     */
    private void setPlaybackUrl(String url, Calendar startTime, Calendar endTime) {
        // Resetting first means that any early return leaves an empty URL, and doPlayBack then
        // posts MSG_PLAY_FAIL.
        mPlaybackUrl = "";
        if (null == url || url.equals("") || null == startTime || null == endTime) {
            return;
        }
        String token = null;
        // A play token is requested only when the session requires token checks; the logs show
        // asterisks in place of it.
        if (mServInfo != null && mServInfo.isTokenVerify()) {
            token = mVMSNetSDK.getPlayToken(mServInfo.getSessionID());
            L.d(TAG, "Token is :" + (token != null ? "******" : null));
        }

        String begin = getPlaybackTime(startTime);
        String end = getPlaybackTime(endTime);

        // Without a session the generated part is skipped, and the URL holds only the suffix added
        // below.
        if (mServInfo != null) {
            PlaybackInfo playbackInfo = new PlaybackInfo();
            MAGServer magserver = mServInfo.getMagServer();
            if (null != magserver) {
                if (null != magserver.getMagStreamSerAddr()) {
                    playbackInfo.setMagIp(magserver.getMagStreamSerAddr());
                    playbackInfo.setMagPort(magserver.getMagStreamSerPort());
                    L.d(TAG, "setPlaybackUrl magIP:" + magserver.getMagStreamSerAddr());
                    L.d(TAG, "setPlaybackUrl magPort:" + magserver.getMagStreamSerPort());
                }
            }
            int magVersion = VMSNetSDK.getInstance().isNewMagVersion();
            L.d(TAG, "setPlaybackUrl MAGVersion:" + magVersion);
            playbackInfo.setMagVersion(magVersion);

            playbackInfo.setPlaybackUrl(url);
            if (token != null) {
                playbackInfo.setToken(token);
            }
            playbackInfo.setBegin(begin);
            playbackInfo.setEnd(end);

            L.d(TAG, "setPlaybackUrl url:" + url);
            L.d(TAG, "setPlaybackUrl token:" + (token != null ? "******" : null));
            mPlaybackUrl = RtspClient.getInstance().generatePlaybackUrl(playbackInfo);
            L.d(TAG, "setPlaybackUrl() RtspClient.getInstance().generatePlaybackUrl(playbackInfo):" + mPlaybackUrl);
        }
        // Adds a suffix after "|" with both times in epoch milliseconds and the device
        // credentials. For example, a start of 1,000,000 ms gives
        // "|&startTime=1000000&endTime=8200000&deviceName=..." since the window is two hours.
        // mDeviceInfo comes from play(), so live play must have run first.
        mPlaybackUrl += "|&startTime=" + startTime.getTimeInMillis() + "&endTime=" + endTime.getTimeInMillis()
                + "&deviceName=" + mDeviceInfo.getLoginName() + "&devicePassword=";
        //日志中不输出设备密码
        L.d(TAG, "setPlaybackUrl() PlaybackUrl:" + mPlaybackUrl + "******");
        // The password is added only after the log line, so it never appears in the log.
        mPlaybackUrl += mDeviceInfo.getLoginPsw();
    }

    /**
     * Description : 设置开始时间和结束时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void setPlayBackParamsTime(ABS_TIME startTime, ABS_TIME endTime) {
        // A null time is only logged; the copying below still dereferences both times.
        if (startTime == null || endTime == null) {
            L.d(TAG, "startTime is " + startTime + "endTime is " + endTime);
        }

        com.hik.mcrsdk.rtsp.ABS_TIME rtspEndTime = new com.hik.mcrsdk.rtsp.ABS_TIME();
        com.hik.mcrsdk.rtsp.ABS_TIME rtspStartTime = new com.hik.mcrsdk.rtsp.ABS_TIME();

        rtspEndTime.setYear(endTime.dwYear);
        // The month goes up by one when copied; every other field is copied unchanged.
        rtspEndTime.setMonth((endTime.dwMonth + 1));
        rtspEndTime.setDay(endTime.dwDay);
        rtspEndTime.setHour(endTime.dwHour);
        rtspEndTime.setMinute(endTime.dwMinute);
        rtspEndTime.setSecond(endTime.dwSecond);


        rtspStartTime.setYear(startTime.dwYear);
        rtspStartTime.setMonth((startTime.dwMonth + 1));
        rtspStartTime.setDay(startTime.dwDay);
        rtspStartTime.setHour(startTime.dwHour);
        rtspStartTime.setMinute(startTime.dwMinute);
        rtspStartTime.setSecond(startTime.dwSecond);

        // Written only while params exist, since stopPlayBack may have cleared them.
        if (mPlayBackParams != null) {
            mPlayBackParams.endTime = rtspEndTime;
            mPlayBackParams.startTime = rtspStartTime;
        }

    }

    /**
     * Builds the compact form year, month, day, "T", hour, minute, second, "Z" from the calendar's
     * local fields. For example, hour 9, minute 5 and second 30 give "T090530Z". Calendar.MONTH
     * starts at zero, hence the +1.
     */
    private String getPlaybackTime(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String format_month = formatDate(month);
        String format_day = formatDate(day);
        String format_hour = formatDate(hour);
        String format_minute = formatDate(minute);
        String format_second = formatDate(second);
        StringBuffer time = new StringBuffer();
        time.append(year).append(format_month).append(format_day).append("T").append(format_hour).append(format_minute).append(format_second).append("Z");
        Log.i(TAG, "getPlaybackTime() time::" + time.toString());

        return time.toString();
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07", while 12 stays "12".
     */
    private String formatDate(int date) {
        String format_date = "" + date;
        if (date < 10) {
            format_date = "0" + date;
        }
        return format_date;
    }


    /**
     * Description :播放信息回调接口
     */
    public interface OnPlayListener {
        /**
         * Called by sendInfo, on the main handler's thread or, for pan-tilt failures, on the
         * monitor thread.
         */
        void onPlayInfo(String info);

        /**
         * Called from codes 1007 (once per startPlayBack) and 10002 (every time) on mMainHandler's
         * thread.
         */
        void onPrepared();

        void onError();
    }

    private static class Holder {
        /**
         * Created when Holder is first loaded, which the JVM does safely across threads.
         */
        public static final MonitorPlayUtils INSTANCE = new MonitorPlayUtils();

    }

}
