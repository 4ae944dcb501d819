package com.huawei.hms.jos;

import android.app.Activity;

/**
 * Stand-in for the JOS entry point.
 */
public class JosApps {
    /**
     * Ignores the activity, unlike HMS.
     */
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
