/* Stand-in for Hikvision VMSNetSDK (the camera platform's client SDK, a device SDK with no served
 * build). It plays the platform itself, without any network: a login to the address it is given
 * succeeds and opens a session; camera and device info, PTZ commands and record queries answer
 * from their inputs for a session it opened. Written from com.yl.mcrsdk's callers. */
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.mag.MAGServer;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

import java.net.URI;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VMSNetSDK {

    /** Record query: no record file. */
    private static final int ERROR_NO_RECORD = 160;
    /** The session is unknown (not logged in, or logged out). */
    private static final int ERROR_SESSION = 162;
    /** The platform address or an argument cannot be used. */
    private static final int ERROR_PARAM = 1;
    private static final int RTSP_PORT = 554;

    private static final VMSNetSDK INSTANCE = new VMSNetSDK();

    /** The sessions opened by login and not yet logged out. */
    private final Set<String> mSessions = new HashSet<>();
    private int mSessionCount;
    private volatile int mLastErrorCode;

    public static VMSNetSDK getInstance() {
        return INSTANCE;
    }

    public synchronized boolean login(String url, String user, String psw, int loginType, String mac, int clientType, ServInfo servInfo) {
        URI uri = parse(url);
        if (uri == null || user == null || user.isEmpty() || servInfo == null) {
            mLastErrorCode = ERROR_PARAM;
            return false;
        }
        String host = uri.getHost();
        servInfo.sessionID = "session-" + (++mSessionCount);
        servInfo.magServer = new MAGServer(host, RTSP_PORT, uri.getScheme() + "://" + uri.getAuthority());
        servInfo.internet = !isPrivateHost(host);
        servInfo.tokenVerify = true;
        mSessions.add(servInfo.sessionID);
        return true;
    }

    public synchronized boolean logout(String url, String sessionId, String mac) {
        return mSessions.remove(sessionId);
    }

    public synchronized boolean getCameraInfoEx(String url, String sessionId, String cameraId, CameraInfoEx cameraInfo) {
        if (!checkSession(sessionId) || !check(cameraId) || cameraInfo == null) {
            return false;
        }
        URI uri = parse(url);
        cameraInfo.id = cameraId;
        cameraInfo.deviceId = "device-" + cameraId;
        cameraInfo.acsIP = uri == null ? null : uri.getHost();
        cameraInfo.acsPort = uri == null || uri.getPort() < 0 ? 80 : uri.getPort();
        cameraInfo.recordPos = Collections.singletonList(0);
        return true;
    }

    /** The stand-in device has no login of its own, so the name and password stay empty. */
    public synchronized boolean getDeviceInfo(String url, String sessionId, String deviceId, DeviceInfo deviceInfo) {
        return checkSession(sessionId) && check(deviceId) && deviceInfo != null;
    }

    public synchronized boolean sendStartPTZCmd(String acsIp, int acsPort, String sessionId, String cameraId,
                                                int command, int speed, int timeout, String cascadeFlag) {
        return checkSession(sessionId) && check(acsIp) && check(cameraId);
    }

    public synchronized boolean sendStopPTZCmd(String acsIp, int acsPort, String sessionId, String cameraId, String cascadeFlag) {
        return checkSession(sessionId) && check(acsIp) && check(cameraId);
    }

    /**
     * Answers one record segment covering the whole asked range, with the address to play it:
     * rtsp://host:554/record/cameraId?recordPos=..&recordType=..
     * The platform keeps records from 2001 on: a range that ends before then finds no segment, and
     * the answer's address is empty.
     */
    public synchronized boolean queryCameraRecord(String servHeadAddr, String sessionId, String cameraId, String recordType,
                                                  String recordPos, ABS_TIME startTime, ABS_TIME endTime, RecordInfo recordInfo) {
        if (!checkSession(sessionId)) {
            return false;
        }
        URI uri = parse(servHeadAddr);
        if (uri == null || !check(cameraId) || startTime == null || endTime == null || recordInfo == null
                || toMillis(startTime) > toMillis(endTime)) {
            mLastErrorCode = ERROR_NO_RECORD;
            return false;
        }
        if (endTime.dwYear < 2001) {
            recordInfo.segmentListPlayUrl = "";
            return true;
        }
        RecordSegment segment = new RecordSegment();
        segment.beginTime = startTime;
        segment.endTime = endTime;
        recordInfo.recSegmentList.add(segment);
        recordInfo.segmentListPlayUrl = "rtsp://" + uri.getHost() + ":" + RTSP_PORT + "/record/" + cameraId
                + "?recordPos=" + recordPos + "&recordType=" + recordType;
        return true;
    }

    public int getLastErrorCode() {
        return mLastErrorCode;
    }

    public synchronized String getPlayToken(String sessionId) {
        return checkSession(sessionId) ? "token-" + sessionId : null;
    }

    public int isNewMagVersion() {
        return 1;
    }

    private boolean checkSession(String sessionId) {
        if (sessionId == null || !mSessions.contains(sessionId)) {
            mLastErrorCode = ERROR_SESSION;
            return false;
        }
        return true;
    }

    private boolean check(String value) {
        if (value == null || value.isEmpty()) {
            mLastErrorCode = ERROR_PARAM;
            return false;
        }
        return true;
    }

    private static URI parse(String url) {
        try {
            URI uri = new URI(url);
            return uri.getHost() == null || uri.getScheme() == null ? null : uri;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isPrivateHost(String host) {
        if (host.equals("localhost") || host.startsWith("127.") || host.startsWith("10.") || host.startsWith("192.168.")) {
            return true;
        }
        String[] parts = host.split("\\.");
        if (parts.length == 4 && parts[0].equals("172")) {
            try {
                int second = Integer.parseInt(parts[1]);
                return second >= 16 && second <= 31;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    private static long toMillis(ABS_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(time.dwYear, time.dwMonth, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        return calendar.getTimeInMillis();
    }
}
