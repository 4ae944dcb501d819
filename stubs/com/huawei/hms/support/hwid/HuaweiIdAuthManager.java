package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

/**
 * Stand-in for HMS sign-in: reads the sign-in screen's result and remembers the signed-in
 * account for the other stand-in HMS clients.
 */
public class HuaweiIdAuthManager {
    /** Status of a sign-in the user backed out of. */
    public static final int SIGN_IN_CANCELLED = 2012;
    private static AuthHuaweiId sAccount;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        AuthHuaweiId account = data == null ? null : (AuthHuaweiId) data.getSerializableExtra("account");
        if (account == null) {
            return Task.failure(new ApiException(new Status(SIGN_IN_CANCELLED, null)));
        }
        sAccount = account;
        return Task.success(account);
    }

    /** The signed-in account, null before a sign-in. */
    public static AuthHuaweiId getAuthResult() {
        return sAccount;
    }
}
