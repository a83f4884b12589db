/* Stand-in for Hikvision VMSNetSDK's ABS_TIME: a point in time in fields. dwMonth is 0-based
 * (Calendar.MONTH): MonitorPlayUtils adds 1 when it copies it. Written from com.yl.mcrsdk's callers. */
package com.hikvision.vmsnetsdk;

import java.util.Calendar;

public class ABS_TIME {

    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;

    public ABS_TIME(Calendar calendar) {
        dwYear = calendar.get(Calendar.YEAR);
        dwMonth = calendar.get(Calendar.MONTH);
        dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        dwMinute = calendar.get(Calendar.MINUTE);
        dwSecond = calendar.get(Calendar.SECOND);
    }
}
