package com.wx.common.tools;

import android.util.Log;

/**
 * Log output of the SDK's common tools.
 */
public class LogTools {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
