package com.yl.mcrsdk.live;

/**
 * 播放状态回调: the players (LiveControl, PlayBackControl) report their state codes here
 * (258, 1000-1017, 10001-10011; MonitorPlayUtils turns them into messages).
 */
public interface PlayCallBack {

    void onMessageCallback(int message);
}
