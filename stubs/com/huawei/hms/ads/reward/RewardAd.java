package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;

/**
 * Stand-in for a HUAWEI rewarded ad. An empty placement id fails to load; otherwise the ad loads,
 * and shown it opens, rewards the user and closes, once. A test can set the error code that the
 * next load or show fails with.
 */
public class RewardAd {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NOT_LOADED = 2;
    /** Error codes of the next load and show failures, 0 for none; each is used once. */
    public static int nextLoadFailure;
    public static int nextShowFailure;

    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        int code = TextUtils.isEmpty(adId) ? ERROR_CODE_INVALID_REQUEST : nextLoadFailure;
        nextLoadFailure = 0;
        loaded = code == 0;
        if (loaded) {
            listener.onRewardedLoaded();
        } else {
            listener.onRewardAdFailedToLoad(code);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        int code = loaded ? nextShowFailure : ERROR_CODE_NOT_LOADED;
        nextShowFailure = 0;
        loaded = false;
        if (code != 0) {
            listener.onRewardAdFailedToShow(code);
            return;
        }
        listener.onRewardAdOpened();
        listener.onRewarded(new Reward());
        listener.onRewardAdClosed();
    }
}
