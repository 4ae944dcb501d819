package com.huawei.hms.support.hwid.result;

import java.io.Serializable;

/**
 * Stand-in for a signed-in HUAWEI ID: the account that the user picks on the stand-in sign-in
 * screen, with its age for the stand-in anti-addiction check.
 */
public class AuthHuaweiId implements Serializable {
    private final String openId;
    private final String displayName;
    private final int age;
    private final long signInTime = System.currentTimeMillis();

    public AuthHuaweiId(String openId, String displayName, int age) {
        this.openId = openId;
        this.displayName = displayName;
        this.age = age;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getAge() {
        return age;
    }

    public String getAuthorizationCode() {
        return Integer.toHexString((openId + signInTime).hashCode());
    }
}
