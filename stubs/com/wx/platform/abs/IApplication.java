package com.wx.platform.abs;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the SDK platform's contract of a channel's application hooks.
 */
public interface IApplication {
    void onCreate(Application application);

    void attachBaseContext(Context base);

    void onConfigurationChanged(Configuration newConfig);
}
