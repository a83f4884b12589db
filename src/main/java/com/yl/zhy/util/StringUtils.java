package com.yl.zhy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串操作工具包：emptiness, values read from the parsed JSON maps, numbers and times.
 */
public class StringUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] DATE_PATTERNS = {DATE_TIME_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * @return true for null, "" and text made of blanks only
     */
    public static boolean isEmpty(String input) {
        if (input == null || "".equals(input)) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * A value of a parsed JSON map as text: null gives "".
     */
    public static String getMapStr(Object value) {
        if (value == null) {
            return "";
        }
        return String.valueOf(value);
    }

    /**
     * A JSON array of a parsed JSON map as a list of texts: null or a non-array gives an empty list.
     */
    public static List<String> getMapStrList(Object value) {
        List<String> list = new ArrayList<String>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                list.add(getMapStr(o));
            }
        }
        return list;
    }

    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * @return the current time as "yyyy-MM-dd HH:mm:ss", the form friendly_time reads
     */
    public static String getCurDateTime() {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * Relative time text for "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm", "yyyy-MM-dd") or a
     * Unix time in seconds or milliseconds: 刚刚, N分钟前, N小时前 (same day), 昨天, 前天,
     * N天前 up to 10 days, then the date "yyyy-MM-dd". Text that is none of these gives "".
     */
    public static String friendly_time(String sdate) {
        Date time = toDate(sdate);
        if (time == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        long diff = now.getTimeInMillis() - time.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime());
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
        if (today.equals(day)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        int days = daysBetween(time, now.getTime());
        if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        } else if (days > 2 && days <= 10) {
            return days + "天前";
        }
        return day;
    }

    private static int daysBetween(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        int days = 0;
        while (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)
                || a.get(Calendar.DAY_OF_YEAR) != b.get(Calendar.DAY_OF_YEAR)) {
            a.add(Calendar.DAY_OF_YEAR, 1);
            days++;
            if (days > 10) {
                break;
            }
        }
        return days;
    }

    private static Date toDate(String sdate) {
        if (isEmpty(sdate)) {
            return null;
        }
        String s = sdate.trim();
        if (s.matches("\\d+")) {
            long value = Long.parseLong(s);
            // 10 digits or fewer: seconds; more: milliseconds
            return new Date(s.length() <= 10 ? value * 1000L : value);
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(s);
            } catch (ParseException e) {
            }
        }
        return null;
    }
}
