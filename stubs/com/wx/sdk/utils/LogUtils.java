package com.wx.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the SDK platform's log helper.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
