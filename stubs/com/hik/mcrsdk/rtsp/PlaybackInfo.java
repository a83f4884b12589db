/* Stand-in for Hikvision MCRSDK's rtsp PlaybackInfo: what RtspClient.generatePlaybackUrl builds a
 * playback address from. Written from com.yl.mcrsdk's callers. */
package com.hik.mcrsdk.rtsp;

public class PlaybackInfo {

    String magIp;
    int magPort;
    int magVersion;
    String playbackUrl;
    String token;
    String begin;
    String end;

    public void setMagIp(String magIp) {
        this.magIp = magIp;
    }

    public void setMagPort(int magPort) {
        this.magPort = magPort;
    }

    public void setMagVersion(int magVersion) {
        this.magVersion = magVersion;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
