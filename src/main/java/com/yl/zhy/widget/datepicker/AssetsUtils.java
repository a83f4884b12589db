/*
 * Reads a text asset into a String, returning an empty string when opening or converting throws.
 */
package com.yl.zhy.widget.datepicker;

import android.content.Context;

import com.yl.zhy.widget.datepicker.utils.ConvertUtils;

public class AssetsUtils {
    /**
     * 读取文本内容
     * @param context
     * @param assetPath 文本路径
     * @return
     */
    public static String readText(Context context, String assetPath) {
        // On failure the empty default is returned, so a missing asset looks like an empty file.
        String result = "";
        try {
            result = ConvertUtils.toString(context.getAssets().open(assetPath));
        } catch (Exception e) {
        }
        return result;
    }
}
