package com.huawei.hms.ads.reward;

/**
 * Stand-in for the listener of a rewarded ad on screen.
 */
public interface RewardAdStatusListener {
    void onRewardAdOpened();

    void onRewardAdFailedToShow(int errorCode);

    void onRewardAdClosed();

    void onRewarded(Reward reward);
}
