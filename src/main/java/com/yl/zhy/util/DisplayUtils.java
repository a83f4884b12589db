/*
 * Reads the current screen width in pixels from the display metrics.
 */
package com.yl.zhy.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtils {

    /** 屏幕宽度(px) */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
