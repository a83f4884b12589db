package com.yl.zhy.util;

import android.view.View;
import android.widget.TextView;

/**
 * Shows which client a comment came from.
 */
public class PlatfromUtil {

    private static final int CLIENT_ANDROID = 4;

    /**
     * Shows "来自Android" for the Android client code (4); for any other code the label is hidden.
     */
    public static void setPlatFromString(TextView tv, int platform) {
        if (platform == CLIENT_ANDROID) {
            tv.setText("来自Android");
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
