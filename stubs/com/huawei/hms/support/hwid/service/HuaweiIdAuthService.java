package com.huawei.hms.support.hwid.service;

import android.content.Intent;

/**
 * Stand-in for the HMS sign-in service. Its sign-in screen answers with the intent that started
 * it, carrying the picked account as the extra "account" (no extra: the user backed out).
 */
public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.stub.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
