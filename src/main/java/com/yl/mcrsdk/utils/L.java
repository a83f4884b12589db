/*
 * Sends debug messages to the Android log under the given tag.
 */
package com.yl.mcrsdk.utils;

import android.util.Log;

/**
 * 日志
 */
public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
