/* Stand-in for Vitamio's utils.Log: the message and its extra parts joined by spaces, to logcat
 * through android.util.Log under the tag "Vitamio". Written from this app's callers. */
package io.vov.vitamio.utils;

public class Log {

    private static final String TAG = "Vitamio";

    public static void i(String msg, Object... args) {
        android.util.Log.i(TAG, join(msg, args));
    }

    public static void e(String msg, Object... args) {
        android.util.Log.e(TAG, join(msg, args));
    }

    private static String join(String msg, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (args != null) {
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
        }
        return sb.toString();
    }
}
