/*
 * Stand-in for the QQ open SDK's Tencent, written from this app's callers (util/ShareUtils). Not a share service:
 * there is no QQ client to hand the share to here, so each share answers its listener with onError (a UiError
 * saying the QQ client is missing), and the app goes on as after a failed share.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private static final int ERROR_CLIENT_MISSING = -1;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerMissingClient(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerMissingClient(listener);
    }

    private void answerMissingClient(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_CLIENT_MISSING, "QQ client is not installed",
                    "no QQ client to share through (app id " + mAppId + ")"));
        }
    }
}
