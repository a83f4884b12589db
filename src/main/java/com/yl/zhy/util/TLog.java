/*
 * Writes each message at info level under the tag "ZHY".
 */
package com.yl.zhy.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public class TLog {

    private static final String LOG_TAG = "ZHY";

    public static void log(String log) {
        Log.i(LOG_TAG, log);
    }
}
