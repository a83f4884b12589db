package com.yl.zhy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.yl.zhy.AppContext;

/**
 * 设备信息：device id, installed apps, network state, this app's version.
 */
public class TDevice {

    /**
     * @return the phone's IMEI, or "" when there is none or the app may not read it
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI() {
        try {
            TelephonyManager tel = (TelephonyManager) AppContext.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tel.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the launcher screen of the given installed app; does nothing if it has none.
     */
    public static void doStartApplicationWithPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return this app's versionName, or "" when it cannot be read
     */
    public static String getVersionName() {
        try {
            Context context = AppContext.getInstance();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
