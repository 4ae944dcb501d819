package com.huawei.hms.support.hwid.request;

/**
 * Stand-in for the HMS sign-in parameters; the stand-in sign-in takes none.
 */
public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}
