/*
 * Stand-in for ShareSDK's ShareSDK, written from this app's callers (AppContext): initSDK does nothing, as no
 * ShareSDK platform is used (the app shares through ShareUtils).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
