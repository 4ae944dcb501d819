package com.wx.ad.channel.callback;

/**
 * Events of one channel rewarded video, from load to close. Only onRewarded must be handled; the
 * other events do nothing unless overridden.
 */
public abstract class CRewardVideoCallback {
    public abstract void onRewarded();

    public void onVideoLoadSuccess() {
    }

    public void onVideoLoadFailed(String errorMsg) {
    }

    public void onVideoStart() {
    }

    public void onVideoError(String errorMsg) {
    }

    public void onClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdSkip() {
    }
}
