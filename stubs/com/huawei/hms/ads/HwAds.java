package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the HUAWEI Ads SDK entry point.
 */
public class HwAds {
    private static int sInitCount;

    public static void init(Context context) {
        sInitCount++;
        Log.i("hms_ads", "HwAds.init #" + sInitCount);
    }

    public static int getInitCount() {
        return sInitCount;
    }
}
