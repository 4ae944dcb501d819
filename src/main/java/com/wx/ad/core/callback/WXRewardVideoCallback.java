/*
 * Game-side events of one rewarded video: a successful show calls onVideoLoadSuccess,
 * onVideoStart, onRewarded, then onClosed.
 */
package com.wx.ad.core.callback;

/**
 * The game's callback for WXRewardVideoAd.loadAndShow.
 */
public interface WXRewardVideoCallback {
    void onRewarded();

    void onVideoLoadSuccess();

    void onVideoLoadFailed(String errorMsg);

    void onVideoStart();

    void onVideoError(String errorMsg);

    void onClosed();

    void onAdClicked();

    void onAdSkip();
}
