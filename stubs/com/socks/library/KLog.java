/* Stand-in for KLog: debug lines to logcat through android.util.Log, the message parts joined by
 * spaces. Written from this app's callers. */
package com.socks.library;

import android.util.Log;

public class KLog {

    public static void d(String tag, Object... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            for (Object part : msg) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        Log.d(tag, sb.toString());
    }
}
