package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

/**
 * Stand-in for the parameters of JOS init.
 */
public class AppParams {
    private final AntiAddictionCallback antiAddictionCallback;

    /**
     * The auth parameters are dropped; only the callback is kept.
     */
    public AppParams(AccountAuthParams authParams, AntiAddictionCallback antiAddictionCallback) {
        this.antiAddictionCallback = antiAddictionCallback;
    }

    public AntiAddictionCallback getAntiAddictionCallback() {
        return antiAddictionCallback;
    }
}
