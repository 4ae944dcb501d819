package com.wx.platform.model;

import java.util.Map;

/**
 * Stand-in for the SDK platform's settings, read from assets/wxsdk.ini. A missing key reads as "".
 */
public class WXSetting {
    private final Map<String, String> values;

    public WXSetting(Map<String, String> values) {
        this.values = values;
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
