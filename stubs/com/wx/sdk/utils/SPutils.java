/*
 * getUtils wraps the private "wx_sdk" preferences file anew on each call, and putString saves with
 * apply.
 */
package com.wx.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the SDK platform's SharedPreferences helper.
 */
public class SPutils {
    private final SharedPreferences prefs;

    private SPutils(Context context) {
        prefs = context.getSharedPreferences("wx_sdk", Context.MODE_PRIVATE);
    }

    public static SPutils getUtils(Context context) {
        return new SPutils(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
