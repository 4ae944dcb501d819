package com.wx.platform.control;

import java.util.HashMap;

/**
 * Stand-in for the SDK platform's reporting calls; each report is printed and kept in
 * WXControlCenter's events.
 */
public class WXCallCenter {
    private static WXCallCenter sInstance;

    public static synchronized WXCallCenter getInstance() {
        if (sInstance == null) {
            sInstance = new WXCallCenter();
        }
        return sInstance;
    }

    public void postAdvChannel(HashMap<String, String> params) {
        WXControlCenter.getInstance().record("postAdvChannel " + params);
    }
}
