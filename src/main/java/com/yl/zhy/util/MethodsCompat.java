package com.yl.zhy.util;

import android.content.Context;

import java.io.File;

/**
 * Platform calls that older Android versions lacked.
 */
public class MethodsCompat {

    /** The app's cache directory on external storage, or null when that storage is not there. */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
