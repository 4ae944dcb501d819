/*
 * Covers the account side of the channel. It tests start and init, init failure codes, the update
 * dialog and sign-in. It also tests the anti-addiction checks, game player failures, logout,
 * switch account, role data and the buoy's lifecycle. Each test sets the static failure codes or
 * store version on the HMS client classes, makes the call, and compares events() to the exact
 * callback strings the game got. Several checks run without idle because their results arrive
 * within the call.
 */
package com.wx.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.wx.GameHost;
import com.wx.example.Example;
import com.wx.platform.model.SubmitData;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class AccountJobsTest extends GameHost {
    /**
     * The exact texts of the two exit dialogs: the first for a player below the age limit, the
     * second when the real-name info fails.
     */
    private static final String MINOR_EXIT = "由于您未满18周岁,无法进入游戏,请点击确认退出游戏";
    private static final String INFO_EXIT = "由于您实名信息异常,请点击确认退出游戏";

    private boolean splashShown() {
        // The splash is found among the window manager's views as a LinearLayout whose first child
        // is an ImageView.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof LinearLayout && ((LinearLayout) view).getChildAt(0) instanceof ImageView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startAndInitReachTheGameAndHideTheSplash() {
        // onApplicationCreate passes the application on to HMS.
        assertSame(RuntimeEnvironment.getApplication(), HuaweiMobileServicesUtil.getApplication());
        // Both the splash and the buoy are up once setup has resumed the activity, before init.
        assertTrue(splashShown());
        assertTrue(Games.getBuoyClient(game).isFloatWindowShown());

        platform.init(game);
        idle();
        assertEquals(asList("onInitSuccess"), events());
        // A successful init removes the splash.
        assertFalse(splashShown());

        // The anti-addiction callback that init registered reports its exit to the game as
        // onTimeOver.
        JosAppsClient.lastParams.getAntiAddictionCallback().onExit();
        assertEquals(asList("onInitSuccess", "onTimeOver"), events());
    }

    @Test
    public void initFailureCodes() {
        JosAppsClient.nextInitFailure = 7400;
        platform.init(game);
        idle();
        // 7400 ends the game: the activity finishes and the game gets no callback.
        assertTrue(game.isFinishing());
        assertTrue(events().isEmpty());

        // -10 retries at once; 907135002 retries and reports 8 s later; other codes count as done
        JosAppsClient.nextInitFailure = -10;
        platform.init(game);
        // The retry after -10 succeeds in the same call, so one onInitSuccess arrives without
        // idling.
        assertEquals(1, events().size());
        JosAppsClient.nextInitFailure = 907135002;
        platform.init(game);
        // Seven of the eight seconds pass with no new event; the eighth second brings the second
        // onInitSuccess.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, events().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, events().size());
        JosAppsClient.nextInitFailure = 6004;
        platform.init(game);
        // 6004 counts as done straight away, which gives the third onInitSuccess.
        assertEquals(asList("onInitSuccess", "onInitSuccess", "onInitSuccess"), events());
    }

    @Test
    public void newerStoreVersionShowsTheUpdateDialog() {
        // A store version code of 2 leads to an alert whose message contains that number.
        AppUpdateClient.storeVersionCode = 2;
        platform.init(game);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2"));
    }

    @Test
    public void loginGivesTheSignedInAccountsUser() {
        platform.init(game);
        login("10086", "Alice", 30);
        // Index 1 because init's onInitSuccess comes first; uid and openId both carry the
        // account's id.
        assertEquals("onLoginSuccess uid=10086 userName=Alice openId=10086", events().get(1));
    }

    @Test
    public void failedSignInReachesOnLoginFailure() {
        platform.login(game);
        // A result with no account extra makes sign-in fail with code 2012.
        Example.answerScreen(game, null, null);
        assertEquals(asList("onLoginFailure 2012"), events());
    }

    @Test
    public void antiAddictionLetsAdultsInAndStopsMinors() {
        platform.init(game);
        events().clear();
        login("20001", "Kid", 15);
        assertEquals(MINOR_EXIT, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A 15-year-old gets the exit dialog and no login callback.
        assertTrue(events().isEmpty());

        // real-name info failures: 7022, and 7002 with the network up, let the player in
        for (int code : new int[] {7022, 7002}) {
            PlayersClient.nextExtraInfoFailure = code;
            // Age 15 again, yet each of these logins reaches the game.
            login("20002", "Pat", 15);
        }
        assertEquals(2, events().size());
        PlayersClient.nextExtraInfoFailure = 7010;
        // 7010 stops even a 30-year-old with the info dialog and adds no event.
        login("20003", "Sam", 30);
        assertEquals(INFO_EXIT, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, events().size());
    }

    @Test
    public void gamePlayerFailures() {
        PlayersClient.nextGamePlayerFailure = 7018;
        login("10086", "Alice", 30);
        // With 7018 the login adds no callback, and events hold only onInitSuccess; with 7013 the
        // game gets onLoginFailure with that code.
        assertEquals(asList("onInitSuccess"), events());
        PlayersClient.nextGamePlayerFailure = 7013;
        login("10086", "Alice", 30);
        assertEquals(asList("onInitSuccess", "onLoginFailure 7013"), events());
    }

    @Test
    public void logoutReachesTheGame() {
        platform.logout(game);
        assertEquals(asList("onLogoutSuccess"), events());
    }

    @Test
    public void switchAccountStartsSignIn() {
        platform.switchAccount(game);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, signIn.intent.getAction());
        // The sign-in result must come back under request code 11 for the platform to treat it as
        // a sign-in.
        assertEquals(11, signIn.requestCode);
    }

    @Test
    public void roleDataSubmitsGameBeginForALoggedInPlayer() {
        SubmitData role = new SubmitData("1", "r1", "Hero", "10", "0");
        platform.submitRoleData(game, role);
        // Role data before login submits nothing; after login one GAMEBEGIN is submitted with the
        // player's id, and the platform keeps the same SubmitData object.
        assertTrue(PlayersClient.submittedEvents.isEmpty());
        login("10086", "Alice", 30);
        platform.submitRoleData(game, role);
        assertSame(role, platform.getSubmitData());
        assertEquals(asList("10086 GAMEBEGIN"), PlayersClient.submittedEvents);
    }

    @Test
    public void lifecycleShowsAndHidesTheBuoy() {
        controller.pause();
        // Pause hides the buoy and resume shows it again, through the hooks in GameActivity.
        assertFalse(Games.getBuoyClient(game).isFloatWindowShown());
        controller.resume();
        assertTrue(Games.getBuoyClient(game).isFloatWindowShown());
    }
}
