package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

/**
 * Stand-in for the SDK platform's callback with the user it built for a channel login.
 */
public interface WXUserCallBackListener {
    void authenticate(WXUser user);
}
