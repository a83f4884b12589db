package com.yl.zhy.util;

/**
 * 时间显示
 */
public class DateTimeUtils {

    /**
     * Relative time text as StringUtils.friendly_time gives it. An empty time counts as time 0,
     * which shows as "1970-01-01".
     */
    public static String getFriendlyTime(String time) {
        if (StringUtils.isEmpty(time)) {
            time = "0";
        }
        return StringUtils.friendly_time(time);
    }
}
