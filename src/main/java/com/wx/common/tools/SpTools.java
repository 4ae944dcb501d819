package com.wx.common.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value store shared by the platform and the channel, such as "platform_url" and "orderId".
 * A key never put reads as "".
 */
public class SpTools {
    private static SpTools sInstance;
    private final Map<String, String> mValues = new HashMap<>();

    public static synchronized SpTools getInstance() {
        if (sInstance == null) {
            sInstance = new SpTools();
        }
        return sInstance;
    }

    public synchronized String getString(String key) {
        String value = mValues.get(key);
        return value == null ? "" : value;
    }

    public synchronized void putString(String key, String value) {
        mValues.put(key, value);
    }
}
