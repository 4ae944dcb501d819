package com.huawei.hms.api;

import android.app.Application;

/**
 * Stand-in for HMS's entry point that is handed the game's application at start.
 */
public class HuaweiMobileServicesUtil {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
