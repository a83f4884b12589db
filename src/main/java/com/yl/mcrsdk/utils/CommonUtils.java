/*
 * Static helpers with no shared state: each call reads the network interfaces, the clock or the
 * context's display metrics afresh.
 */
package com.yl.mcrsdk.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 工具类: device MAC address, time texts, screen size and dp/px.
 */
public class CommonUtils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The hardware address of the first network interface that has one (wlan0 first), as
     * "AA:BB:CC:DD:EE:FF"; "" when none can be read.
     */
    public static String getMacAddr() {
        try {
            // Every interface of the device, in the order the system lists them.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            if (wlan != null) {
                // Putting wlan0 at the front makes its address the one returned whenever it has
                // one, even though it is then listed twice.
                interfaces.add(0, wlan);
            }
            for (NetworkInterface ni : interfaces) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        // Each byte becomes two uppercase hex digits, so byte -1 gives "FF" and
                        // byte 10 gives "0A".
                        sb.append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // no readable interface
        }
        return "";
    }

    public static String getTimeStr() {
        return date2Str(new Date());
    }

    public static String date2Str(Date date) {
        // A new formatter on each call, since SimpleDateFormat must not be shared between threads.
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(date);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, int px) {
        // Adding 0.5 before truncating rounds to the nearest dp: 50 px at density 1.5 is 33.33 +
        // 0.5, giving 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dip) {
        // 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
