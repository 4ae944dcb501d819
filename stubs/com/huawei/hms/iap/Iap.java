package com.huawei.hms.iap;

import android.app.Activity;

/**
 * Stand-in for the HMS in-app purchase entry point.
 */
public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
