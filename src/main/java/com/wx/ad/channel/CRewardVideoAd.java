/*
 * Loads one HMS reward ad per request and shows it as soon as loading finishes. Load, open,
 * show-failure, close and reward events are forwarded to the caller's CRewardVideoCallback. The
 * constructor reads the placement id from the platform settings and initializes the shared CAdSdk.
 * loadAndShow then shows a loading view, posts an ad log with the click flag false, and starts the
 * load. When the ad opens, a second log with the click flag true is posted.
 */
package com.wx.ad.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.wx.ad.channel.callback.CRewardVideoCallback;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXSetting;
import com.wx.sdk.utils.PAlertManager;

public class CRewardVideoAd {
    private final String TAG = "wx_ad_huawei";
    private final Activity mActivity;
    private CRewardVideoCallback mCRewardVideoCallback;
    private PAlertManager pAlertManager = new PAlertManager();

    private String wxad_appkey = "";
    /**
     * Stays empty when no settings are available, and loads then request an empty placement id.
     */
    private String wxad_placementId = "";
    private String wxad_appid = "";

    public CRewardVideoAd(final Activity activity) {
        mActivity = activity;
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();

        // Without settings the constructor returns before CAdSdk is initialized. A missing
        // placement id is only logged, and initialization still runs.
        if (wxSetting == null) {
            Log.e(TAG, "请先初始化sdk...");
            return;
        }
        //所需其它参数
        wxad_placementId = wxSetting.getString("wxad_placementId");
        if (TextUtils.isEmpty(wxad_placementId)) {
            Log.e(TAG, "请先wxsdk.ini配置ad参数");
        }

        CAdSdk.getInstance().init(mActivity, wxad_placementId, "");
    }

    private String sceneDesc = "";
    /**
     * The callback is stored in a field that the listeners read when they fire. A later call
     * replaces it, so events from an earlier ad that is still running go to the newest callback.
     */
    public void loadAndShow(final String sceneDesc, CRewardVideoCallback cRewardVideoCallback) {
        pAlertManager.showLoadingView(mActivity, "加载中...");
        this.mCRewardVideoCallback = cRewardVideoCallback;
        this.sceneDesc = sceneDesc;
        // Posted before the load starts, so it is sent even when the load later fails; 7 is the
        // value getNetworkId returns.
        CAdSdk.getInstance().postAdLog(false,wxad_placementId,sceneDesc,7);
        final RewardAd rewardAd = new RewardAd(mActivity, wxad_placementId);
        RewardAdLoadListener adListener = new RewardAdLoadListener() {
            // 广告请求成功。
            @Override
            public void onRewardedLoaded() {
                Log.i(TAG, "onRewardedLoaded...");
                // The loading view is dismissed on both load outcomes, success here and failure
                // below.
                pAlertManager.dissmissLoadingView();
                if (mCRewardVideoCallback != null){
                    mCRewardVideoCallback.onVideoLoadSuccess();
                }

                // If the ad reports not loaded despite the success callback, the caller gets
                // onVideoLoadFailed with "not ready" after already receiving onVideoLoadSuccess.
                if (rewardAd.isLoaded()) {
                    // The reward ad is available and can be displayed.
                    rewardAd.show(mActivity, new RewardAdStatusListener() {
                        // Called when a reward ad is opened.
                        @Override
                        public void onRewardAdOpened() {
                            Log.i(TAG, "onRewardAdOpened...");
                            if (mCRewardVideoCallback != null){
                                mCRewardVideoCallback.onVideoStart();
                            }
                            // Opening the ad posts the second log, with the click flag true and
                            // the same placement and scene.
                            CAdSdk.getInstance().postAdLog(true,wxad_placementId,sceneDesc,7);
                        }

                        // Called when a reward ad fails to be displayed.
                        @Override
                        public void onRewardAdFailedToShow(int errorCode) {
                            Log.i(TAG, "onRewardAdFailedToShow... "+errorCode);
                            if (mCRewardVideoCallback != null){
                                mCRewardVideoCallback.onVideoError("RewardAdFailedToShow: "+errorCode);
                            }
                            //播放失败
                        }

                        // Called when a reward ad is closed.
                        @Override
                        public void onRewardAdClosed() {
                            Log.i(TAG, "onRewardAdClosed...");
                            if (mCRewardVideoCallback != null){
                                mCRewardVideoCallback.onClosed();
                            }
                        }

                        // Called when a user has viewed the ad and been rewarded.
                        @Override
                        public void onRewarded(Reward reward) {
                            Log.i(TAG, "onRewarded...");
                            if (mCRewardVideoCallback != null){
                                mCRewardVideoCallback.onRewarded();
                            }
                        }
                    });
                } else {
                    if (mCRewardVideoCallback != null){
                        mCRewardVideoCallback.onVideoLoadFailed("not ready");
                    }
                    // The reward ad is not ready.
                }
            }

            // 广告请求失败。
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // 加载失败
                Log.e(TAG, "adLoadFailed, code: " + errorCode);
                pAlertManager.dissmissLoadingView();
                if (mCRewardVideoCallback != null){
                    mCRewardVideoCallback.onVideoLoadFailed("RewardAdFailedToLoad: "+errorCode);
                }
            }
        };
        // Loading is asynchronous; the listener above drives both the display and every callback.
        rewardAd.loadAd(new AdParam.Builder().build(), adListener);
    }

    public void load() {

    }

    public void show() {

    }
}
