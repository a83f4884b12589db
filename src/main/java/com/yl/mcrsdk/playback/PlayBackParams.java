package com.yl.mcrsdk.playback;

import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.ABS_TIME;

/**
 * 回放参数: what PlayBackControl.startPlayBack plays.
 */
public class PlayBackParams {

    public SurfaceView surfaceView;
    public String name;
    public String password;
    /** The playback address; what follows "|" is MonitorPlayUtils' time window and device login. */
    public String url;
    public ABS_TIME startTime;
    public ABS_TIME endTime;
}
