/* Stand-in for Hikvision MCRSDK's RtspClient (a device SDK with no served build): builds live and
 * playback addresses from their inputs, and opens/closes RTSP sessions on such an address without
 * any network (an address that is not rtsp://host/path cannot be opened).
 * Written from com.yl.mcrsdk's callers (MonitorPlayUtils, live.LiveControl, playback.PlayBackControl). */
package com.hik.mcrsdk.rtsp;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

public class RtspClient {

    private static final RtspClient INSTANCE = new RtspClient();

    private final Set<Integer> mSessions = new HashSet<>();
    private int mSessionCount;

    public static RtspClient getInstance() {
        return INSTANCE;
    }

    /** rtsp://magIp:magPort/live/cameraIndexCode?streamType=..&transcode=0|1, or null without a gateway or camera. */
    public String generateLiveUrl(LiveInfo info) {
        if (info.magIp == null || info.cameraIndexCode == null) {
            return null;
        }
        return "rtsp://" + info.magIp + ":" + info.magPort + "/live/" + info.cameraIndexCode
                + "?streamType=" + info.streamType + "&transcode=" + (info.bTranscode ? 1 : 0);
    }

    /** The record address, routed through the gateway when one is given, with the time window and token. */
    public String generatePlaybackUrl(PlaybackInfo info) {
        if (info.playbackUrl == null) {
            return null;
        }
        String url = info.playbackUrl;
        if (info.magIp != null) {
            url = "rtsp://" + info.magIp + ":" + info.magPort + "/mag/" + url.substring(url.indexOf("://") + 3);
        }
        url += (url.indexOf('?') >= 0 ? "&" : "?") + "begin=" + info.begin + "&end=" + info.end;
        if (info.token != null) {
            url += "&token=" + info.token;
        }
        return url;
    }

    /** Opens an RTSP session; returns its handle, or -1 when the address cannot be opened. */
    public synchronized int startRtspProc(String url, String userName, String password) {
        try {
            URI uri = new URI(url);
            if (!"rtsp".equals(uri.getScheme()) || uri.getHost() == null || uri.getPath() == null
                    || uri.getPath().length() <= 1 || userName == null) {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
        mSessionCount++;
        mSessions.add(mSessionCount);
        return mSessionCount;
    }

    /** Closes an RTSP session; false if the handle is not open. */
    public synchronized boolean stopRtspProc(int handle) {
        return mSessions.remove(handle);
    }
}
