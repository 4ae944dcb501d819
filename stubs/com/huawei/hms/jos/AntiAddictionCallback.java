package com.huawei.hms.jos;

/**
 * Stand-in for the JOS anti-addiction callback: onExit when a minor's play time is over.
 */
public interface AntiAddictionCallback {
    void onExit();
}
