package com.wx.platform.callback;

/**
 * Stand-in for the SDK platform's answer that a player may log in.
 */
public interface ChannelIdQueryListener {
    void onCanLoginCallback();
}
