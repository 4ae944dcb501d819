/*
 * Runs the whole SDK once inside a Robolectric test, with nothing asserted and each result
 * printed. GameApplication and GameActivity pass the application start, the activity lifecycle and
 * activity results to WXControlCenter. answerScreen acts as the user on whatever screen the game
 * last started for a result, and storeTrackId fills the app market's provider row. run calls the
 * platform in a fixed order. The activity is built and the track id row is stored before init, and
 * init's queued main-looper work is run before the settings are read.
 */
package com.wx.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.appmarket.CommonDataProvider;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.wx.ad.WxAdPlugin;
import com.wx.ad.core.WXRewardVideoAd;
import com.wx.ad.core.callback.WXRewardVideoCallback;
import com.wx.channel.WXPlugins;
import com.wx.common.tools.ResTools;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.server.OrderCheckServer;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the host's part under Robolectric. The game's application and activity hand the
 * channel plug-in to the platform stand-in, then the game calls init, login, role data, a
 * rewarded video, pay, switch account and logout; the platform prints each callback it gets.
 * Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Example.GameApplication.class)
public class Example {

    /** The game's application: the platform loads the channel plug-in here. */
    public static class GameApplication extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // The platform hooks in here before any GameActivity exists; GameHost repeats this
            // call for each test after resetting the singletons.
            WXControlCenter.getInstance().onApplicationCreate(this);
        }
    }

    /** The game's activity: forwards its lifecycle and activity results to the platform. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Forwarded after super.onCreate, so the platform gets an activity the framework has
            // already set up.
            WXControlCenter.getInstance().onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Resume and pause toggle the floating buoy: AccountJobsTest sees it hidden after
            // pause and shown again after resume.
            WXControlCenter.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            WXControlCenter.getInstance().onPause(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results of screens started for a result, such as sign-in under request code 11 or a
            // purchase, reach the platform only through this forward, and answerScreen relies on
            // it.
            WXControlCenter.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * The HMS screen the game started last (sign-in, purchase) answers with the intent that
     * started it, plus the user's input as one extra when extra is not null.
     */
    public static void answerScreen(Activity game, String extra, Serializable value) {
        // Consumes one queued started-for-result entry, so each call answers one screen.
        Intent screen = shadowOf(game).getNextStartedActivityForResult().intent;
        if (extra != null) {
            // The extra rides on the returned intent; with extra null the result carries no
            // account, and AccountJobsTest then expects onLoginFailure 2012.
            screen.putExtra(extra, value);
        }
        // receiveResult matches the intent to its request code and calls
        // GameActivity.onActivityResult with RESULT_OK and the same intent as data.
        shadowOf(game).receiveResult(screen, Activity.RESULT_OK, screen);
        // Runs what the platform posted to the main looper while handling the result, so its
        // callbacks have fired when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the app market's row for the game: the track id that names its ad channel. */
    public static void storeTrackId(Activity game, String trackId) {
        // The authority registered here must match the content uri used in the insert below, or
        // the SDK's later query finds nothing.
        Robolectric.setupContentProvider(CommonDataProvider.class, "com.huawei.appmarket.commondata");
        ContentValues row = new ContentValues();
        row.put("packageName", game.getPackageName());
        row.put("enterAgTime", "1700000000000");
        row.put("startDownloadTime", "1700000005000");
        row.put("trackId", trackId);
        // Inserting again adds another row, and the SDK then reads the newest trackId, as
        // ChannelToolsTest shows when "not json" is followed by a valid value.
        game.getContentResolver().insert(Uri.parse("content://com.huawei.appmarket.commondata/item/5"), row);
    }

    @Test
    public void run() throws Exception {
        WXControlCenter platform = WXControlCenter.getInstance();
        // setup() runs create, start and resume, so the platform's onCreate and onResume hooks
        // have run before init.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Stored before init because init posts this row as res_channel_info; the channel value
        // has twelve digits, the fewest getChannelAid accepts.
        storeTrackId(game, "{\"channel\":\"100200300400\",\"callback\":\"cb\",\"taskid\":\"7\"}");

        platform.init(game);
        // Lets init finish its main-looper work, so onInitSuccess has arrived before the settings
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = platform.getWxSetting().getString("platform_url");
        // The order-check server listens on the port taken from platform_url, so the SDK's HTTP
        // posts reach it; it is stopped at the end of run.
        OrderCheckServer server = new OrderCheckServer(Uri.parse(url).getPort());
        System.out.println("[game] channel aid " + new WXPlugins().getChannelAid(game)
                + ", ad plug-in " + new WxAdPlugin().getSdkVersion() + ", order check at " + server.getUrl());

        platform.login(game);
        // Answers the sign-in screen that login started with an adult account (age 30), which the
        // anti-addiction check lets in, whereas age 15 would be stopped.
        answerScreen(game, "account", new AuthHuaweiId("10086", "Alice", 30));
        // GAMEBEGIN is submitted only for a logged-in player, so this comes after login; the ad
        // logs below also copy these role fields.
        platform.submitRoleData(game, new SubmitData("1", "role-1", "Hero", "10", "2"));

        // The idle below delivers onVideoLoadSuccess, onVideoStart, onRewarded and onClosed in
        // that order, as AdJobTest checks.
        new WXRewardVideoAd(game).loadAndShow("daily_reward", new WXRewardVideoCallback() {
            public void onRewarded() { System.out.println("[game] ad onRewarded"); }
            public void onVideoLoadSuccess() { System.out.println("[game] ad onVideoLoadSuccess"); }
            public void onVideoLoadFailed(String errorMsg) { System.out.println("[game] ad onVideoLoadFailed " + errorMsg); }
            public void onVideoStart() { System.out.println("[game] ad onVideoStart"); }
            public void onVideoError(String errorMsg) { System.out.println("[game] ad onVideoError " + errorMsg); }
            public void onClosed() { System.out.println("[game] ad onClosed"); }
            public void onAdClicked() { System.out.println("[game] ad onAdClicked"); }
            public void onAdSkip() { System.out.println("[game] ad onAdSkip"); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // pay first shows the SDK's own dialog; only the click on its wx_pm_start view starts the
        // purchase screen that answerScreen then answers with no extra.
        platform.pay(game, new WXPayInfo("order-1", "coin_60", "60 金币", 600));
        Dialog payDialog = ShadowDialog.getLatestDialog();
        System.out.println("[game] pay dialog: " + text(game, payDialog, "wx_pm_name") + " " + text(game, payDialog, "wx_pm_price"));
        payDialog.findViewById(ResTools.getId(game, "wx_pm_start")).performClick();
        answerScreen(game, null, null);

        // Starts the sign-in screen again under request code 11, and the answer below signs in as
        // a second account.
        platform.switchAccount(game);
        answerScreen(game, "account", new AuthHuaweiId("10087", "Bob", 25));
        platform.logout(game);
        // Stops the server opened above so its port is released.
        server.stop();
    }

    /**
     * Finds the dialog's view by resource name; the cast expects that view to be a TextView.
     */
    private static CharSequence text(Activity game, Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResTools.getId(game, id))).getText();
    }
}
