/* Stand-in for Hikvision MCRSDK's rtsp ABS_TIME: a point in time (month 1-based, as
 * MonitorPlayUtils sets it) for a playback request. Written from com.yl.mcrsdk's callers. */
package com.hik.mcrsdk.rtsp;

public class ABS_TIME {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
