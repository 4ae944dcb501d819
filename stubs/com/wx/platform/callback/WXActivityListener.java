package com.wx.platform.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Stand-in for the SDK platform's listener of the game activity's lifecycle, which the platform
 * forwards to the channel.
 */
public interface WXActivityListener {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onNewIntent(Activity activity, Intent intent);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
