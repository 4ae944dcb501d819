/*
 * Base class for the SDK tests. Before each test it clears static singletons and flags by
 * reflection, resets the static failure codes and state of the HMS client classes, replays the
 * application start and builds a resumed GameActivity. Subclasses drive the platform through the
 * protected fields and read the game's callbacks as strings from platform.events. login and
 * awaitEvents bundle steps that need the sign-in screen answered or the main looper run.
 */
package com.wx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.wx.ad.core.WXRewardVideoAd;
import com.wx.channel.Platform;
import com.wx.channel.utils.InitImgHelper;
import com.wx.common.tools.SpTools;
import com.wx.example.Example;
import com.wx.platform.control.WXControlCenter;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test starts as a fresh game process would: the singletons and the stand-ins' settings
 * are reset, the platform loads the channel plug-in and the game activity is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    protected WXControlCenter platform;
    protected ActivityController<Example.GameActivity> controller;
    protected Example.GameActivity game;

    @Before
    public void startGame() throws Exception {
        // Without these resets a singleton from an earlier test would carry its state, such as a
        // signed-in account or the last ad click time, into the next test.
        setStatic(Platform.class, "instance", null);
        setStatic(WXControlCenter.class, "sInstance", null);
        setStatic(SpTools.class, "sInstance", null);
        setStatic(InitImgHelper.class, "sInstance", null);
        setStatic(InitImgHelper.class, "isInited", false);
        setStatic(WXRewardVideoAd.class, "mLastClickTime", 0L);
        setStatic(HuaweiIdAuthManager.class, "sAccount", null);
        // Zero means no forced failure; a test sets a code, such as 7400 for init, to make the
        // matching call fail with it.
        JosAppsClient.nextInitFailure = 0;
        PlayersClient.nextGamePlayerFailure = 0;
        PlayersClient.nextExtraInfoFailure = 0;
        PlayersClient.submittedEvents.clear();
        AppUpdateClient.storeVersionCode = 0;
        IapClient.purchaseState = -1;
        IapClient.nextEnvReadyFailure = 0;
        IapClient.nextPurchaseIntentFailure = 0;
        IapClient.nextScreenReturnCode = 0;
        IapClient.owned.clear();
        RewardAd.nextLoadFailure = 0;
        RewardAd.nextShowFailure = 0;

        platform = WXControlCenter.getInstance();
        // Replays the application start on the freshly reset singletons before any activity
        // exists, as GameApplication does in a real start.
        platform.onApplicationCreate(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(Example.GameActivity.class).setup();
        game = controller.get();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // Lets the static fields be written whatever their access; a wrong name makes
        // getDeclaredField throw and fails the setup.
        field.setAccessible(true);
        field.set(null, value);
    }

    protected List<String> events() {
        // Returns the live list, so a test can clear it, as AdJobTest does after init.
        return platform.events;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts sign-in and answers it at once with the given account; the age decides the
     * anti-addiction outcome, for example 15 is stopped and 30 is let in.
     */
    protected void login(String openId, String name, int age) {
        platform.login(game);
        Example.answerScreen(game, "account", new AuthHuaweiId(openId, name, age));
    }

    /** Runs the main looper until the game has count callbacks, as HTTP answers come later. */
    protected List<String> awaitEvents(int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // that replies posted there are delivered; if fewer than count events arrive it still
        // returns, leaving the check to the caller.
        for (int i = 0; i < 500 && events().size() < count; i++) {
            Thread.sleep(10);
            idle();
        }
        return events();
    }
}
