/*
 * Checks the rewarded-video path after a successful init. It covers the order of the game's
 * callbacks, the two ad log posts with their role fields, a load failure, dropping repeated calls,
 * and the cases that post no log. Each callback is recorded as a string in calls. events() is
 * cleared after init, so it counts only what the ad path reports.
 */
package com.wx.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.reward.RewardAd;
import com.wx.GameHost;
import com.wx.ad.channel.CAdSdk;
import com.wx.ad.core.WXRewardVideoAd;
import com.wx.ad.core.callback.WXRewardVideoCallback;
import com.wx.platform.model.SubmitData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdJobTest extends GameHost {
    /**
     * Callbacks that carry a message add it after a space, for example "onVideoLoadFailed
     * RewardAdFailedToLoad: 3".
     */
    private final List<String> calls = new ArrayList<>();
    private final WXRewardVideoCallback callback = new WXRewardVideoCallback() {
        public void onRewarded() { calls.add("onRewarded"); }
        public void onVideoLoadSuccess() { calls.add("onVideoLoadSuccess"); }
        public void onVideoLoadFailed(String errorMsg) { calls.add("onVideoLoadFailed " + errorMsg); }
        public void onVideoStart() { calls.add("onVideoStart"); }
        public void onVideoError(String errorMsg) { calls.add("onVideoError " + errorMsg); }
        public void onClosed() { calls.add("onClosed"); }
        public void onAdClicked() { calls.add("onAdClicked"); }
        public void onAdSkip() { calls.add("onAdSkip"); }
    };

    @Before
    public void initChannel() {
        platform.init(game);
        // Idling lets init finish, so its onInitSuccess is already in events when they are
        // cleared.
        idle();
        events().clear();
    }

    private void submitRole() {
        platform.submitRoleData(game, new SubmitData("1", "r1", "Hero", "10", "2"));
    }

    @Test
    public void rewardedVideoRunsInOrderWithTwoAdLogs() {
        submitRole();
        new WXRewardVideoAd(game).loadAndShow("daily", callback);
        idle();
        assertEquals(asList("onVideoLoadSuccess", "onVideoStart", "onRewarded", "onClosed"), calls);
        // The ad's dialog is no longer showing once the looper is empty.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, events().size());
        // One post has status=0 and one status=1; the role fields come from submitRole, and
        // linkCode matches the wxad_placementId from the shipped ini.
        String fields = " zoneId=1 roleId=r1 roleName=Hero roleLevel=10 vip=2 linkType=2 linkCode=wx_reward_video_1"
                + " channelInfo=huawei advPosition=daily unitName=-- platformId=3 platformSourceId=7";
        assertEquals(asList("postAdv status=0" + fields, "postAdv status=1" + fields), events());
        // The ad SDK is initialised exactly once for the show.
        assertEquals(1, HwAds.getInitCount());
        assertEquals("huawei_v13.4.78.301", new WxAdPlugin().getSdkVersion());
    }

    @Test
    public void loadFailureReachesTheGameAfterTheRequestLog() {
        submitRole();
        // Code 3 makes the next load fail; the failure reaches the game within the loadAndShow
        // call itself, with no idle, and only the status=0 log has been posted.
        RewardAd.nextLoadFailure = 3;
        new WXRewardVideoAd(game).loadAndShow("daily", callback);
        assertEquals(asList("onVideoLoadFailed RewardAdFailedToLoad: 3"), calls);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, events().size());
        assertTrue(events().get(0).startsWith("postAdv status=0"));
    }

    @Test
    public void fastSecondClickIsDropped() {
        WXRewardVideoAd ad = new WXRewardVideoAd(game);
        ad.loadAndShow("daily", callback);
        // Both the second call on the same object and the call on a new object are dropped; the
        // click time is a static field, so a new WXRewardVideoAd does not get round it.
        ad.loadAndShow("daily", callback);
        new WXRewardVideoAd(game).loadAndShow("daily", callback);
        assertEquals(asList("onVideoLoadSuccess", "onVideoStart", "onRewarded", "onClosed"), calls);
    }

    @Test
    public void noAdLogWhenDisabledOrWithoutRoleData() {
        // Without role data the ad still runs but posts no log, and with logging disabled the
        // direct postAdLog call posts nothing either.
        new WXRewardVideoAd(game).loadAndShow("daily", callback);
        submitRole();
        CAdSdk.getInstance().setDisablePostAdLog(true);
        try {
            CAdSdk.getInstance().postAdLog(false, "wx_reward_video_1", "daily", 7);
        } finally {
            // Reset in finally so the flag cannot leak into later tests through the CAdSdk
            // instance, which GameHost does not reset.
            CAdSdk.getInstance().setDisablePostAdLog(false);
        }
        // Four is the full success sequence of the first ad.
        assertEquals(4, calls.size());
        assertTrue(events().isEmpty());
    }
}
