package com.yl.zhy.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * The base Application: keeps the application context for the static helpers below
 * (the app's SharedPreferences and a toast that needs no Context).
 */
public class BaseApplication extends Application {

    private static final String PREF_NAME = "zhy.pref";

    private static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void showToast(String message) {
        Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
    }
}
