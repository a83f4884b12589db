package com.yl.zhy.util;

import android.content.Context;

/**
 * 屏幕信息：filled once by AppContext at start, plus px → dp.
 */
public class DisplayUtil {

    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static int screenWidthDip;
    public static int screenHeightDip;

    /** px → dp */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
