package com.huawei.hms.utils;

import android.content.Context;

/**
 * Stand-in for the HMS helper that is told the context its screens load resources from.
 */
public class ResourceLoaderUtil {
    private static Context sContext;

    public static void setmContext(Context context) {
        sContext = context;
    }
}
