package com.wx.platform.model;

/**
 * Stand-in for the SDK platform's user of a channel login.
 */
public class WXUser {
    private final String uid;
    private final String userName;
    private final String openId;

    public WXUser(String uid, String userName, String openId) {
        this.uid = uid;
        this.userName = userName;
        this.openId = openId;
    }

    @Override
    public String toString() {
        return "uid=" + uid + " userName=" + userName + " openId=" + openId;
    }
}
