package com.huawei.hms.support.hwid.request;

/**
 * Stand-in for the HMS builder of sign-in parameters; the stand-in sign-in always returns an
 * authorization code.
 */
public class HuaweiIdAuthParamsHelper {
    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}
