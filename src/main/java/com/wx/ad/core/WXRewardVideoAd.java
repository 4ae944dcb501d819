/*
 * Public entry for rewarded video. It throttles repeated requests, lazily creates one
 * CRewardVideoAd per instance, and relays each channel callback to the caller's
 * WXRewardVideoCallback. A relay is skipped when that callback is null.
 */
package com.wx.ad.core;

import android.app.Activity;
import android.util.Log;

import com.wx.ad.channel.CRewardVideoAd;
import com.wx.ad.channel.callback.CRewardVideoCallback;
import com.wx.ad.core.callback.WXRewardVideoCallback;

/*
 *  激励视频
 * @WXRewardVideoAd.java
 */
public class WXRewardVideoAd {
    private final String TAG = "wx_WXRewardVideoAd";
    private Activity mActivity;

    public WXRewardVideoAd(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Static, so the 500 ms throttle is shared by every WXRewardVideoAd instance in the process.
     */
    private static long mLastClickTime = 0;
    private static final long CLICK_INTERVAL = 500L;

    /**
     * Returns true when less than CLICK_INTERVAL ms has passed since the last accepted call; only
     * accepted calls update the timestamp. Example: calls at 1000, 1300 and 1600 ms give false,
     * true, false. 1300 is 300 ms after 1000, and 1600 is 600 ms after the last accepted call at
     * 1000.
     */
    protected static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        if (curTime - mLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = curTime;
        return false;
    }

    private CRewardVideoAd cRewardVideoAd;

    public void loadAndShow(final String sceneDesc, final WXRewardVideoCallback wxRewardVideoCallback) {
        // A throttled request is dropped without any callback reaching the caller.
        if (isFastClick()){
            Log.i(TAG,"请稍等");
            return;
        }
        // The channel ad, and with it the settings read and SDK init in its constructor, is
        // created on the first accepted request only.
        if (cRewardVideoAd == null){
            cRewardVideoAd = new CRewardVideoAd(mActivity);
        }
        cRewardVideoAd.loadAndShow(sceneDesc, new CRewardVideoCallback() {
            @Override
            public void onRewarded() {
                if (wxRewardVideoCallback != null) {
                    wxRewardVideoCallback.onRewarded();
                }
            }

            @Override
            public void onVideoLoadSuccess() {
                super.onVideoLoadSuccess();
                if (wxRewardVideoCallback != null) {
                    wxRewardVideoCallback.onVideoLoadSuccess();
                }
            }

            @Override
            public void onVideoLoadFailed(String errorMsg) {
                super.onVideoLoadFailed(errorMsg);
                if (wxRewardVideoCallback != null) {
                    wxRewardVideoCallback.onVideoLoadFailed(errorMsg);
                }
            }

            @Override
            public void onVideoStart() {
                super.onVideoStart();
                if (wxRewardVideoCallback != null) {
                    wxRewardVideoCallback.onVideoStart();
                }
            }

            @Override
            public void onVideoError(String errorMsg) {
                super.onVideoError(errorMsg);
                if (wxRewardVideoCallback != null) {
                    wxRewardVideoCallback.onVideoError(errorMsg);
                }
            }

            @Override
            public void onClosed() {
                super.onClosed();
                if (wxRewardVideoCallback != null) {
                    wxRewardVideoCallback.onClosed();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (wxRewardVideoCallback != null) {
                    wxRewardVideoCallback.onAdClicked();
                }
            }

            @Override
            public void onAdSkip() {
                super.onAdSkip();
                if (wxRewardVideoCallback != null) {
                    wxRewardVideoCallback.onAdSkip();
                }
            }
        });
    }
}
