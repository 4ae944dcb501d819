/*
 * Tests the platform's pay flow against the IapClient stub and a local OrderCheckServer. Each test
 * opens the pay dialog for a 600 order, taps one of its views, answers the purchase screen through
 * Example.answerScreen and compares the strings from events() or awaitEvents. IapClient's static
 * fields set the outcome: purchaseState 0 makes the screen pay and leaves the purchase owned until
 * it is consumed, and each next* code makes one call fail once. Most tests also check
 * IapClient.owned, so a delivered purchase must leave that list empty.
 */
package com.wx.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;

import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import com.huawei.hms.iap.IapClient;
import com.wx.GameHost;
import com.wx.common.tools.ResTools;
import com.wx.common.tools.SpTools;
import com.wx.example.Example;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.server.OrderCheckServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class PayJobTest extends GameHost {
    private static final String PAID = "onPaySuccess order-9";
    private static final String FAILED = "onPayFailure 支付失败 order-9";
    /**
     * Recreated by startServer, so a test that stops it can bring it back on the same port.
     */
    private OrderCheckServer server;

    @Before
    public void startOrderCheck() throws Exception {
        platform.init(game);
        idle();
        // Cleared after init so that each test's expected list starts with what its own pay
        // produces.
        events().clear();
        startServer();
    }

    /** The order check runs where the setting platform_url points. */
    private void startServer() throws Exception {
        // Uri.getPort gives -1 when platform_url names no explicit port.
        server = new OrderCheckServer(Uri.parse(platform.getWxSetting().getString("platform_url")).getPort());
    }

    @After
    public void stopOrderCheck() {
        // Stops the server that startServer made last, which is the restarted one when a test
        // stopped the first.
        server.stop();
    }

    private Dialog pay(String orderId, String tapped) {
        // The price 600 is shown in the dialog as "6.0", as
        // paidPurchaseIsCheckedDeliveredAndConsumed asserts.
        platform.pay(game, new WXPayInfo(orderId, "coin_60", "60 金币", 600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tapped is the name of a view id resolved through ResTools: wx_pm_start goes on to the
        // purchase, and wx_pm_title_ll closes the dialog and reports a failure.
        dialog.findViewById(ResTools.getId(game, tapped)).performClick();
        return dialog;
    }

    private CharSequence text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResTools.getId(game, id))).getText();
    }

    @Test
    public void paidPurchaseIsCheckedDeliveredAndConsumed() throws Exception {
        // Without 0 the stub screen answers with a cancel and owns nothing.
        IapClient.purchaseState = 0;
        Dialog dialog = pay("order-9", "wx_pm_start");
        assertEquals("60 金币", text(dialog, "wx_pm_name"));
        assertEquals("6.0", text(dialog, "wx_pm_price"));
        assertFalse(dialog.isShowing());
        Example.answerScreen(game, null, null);
        assertEquals(asList(PAID), awaitEvents(1));
        // Delivery consumes the purchase, which empties owned, and stores the order id under the
        // key orderId.
        assertTrue(IapClient.owned.isEmpty());
        assertEquals("order-9", SpTools.getInstance().getString("orderId"));
    }

    @Test
    public void unpaidScreenCancelsAndTitleRowFails() {
        // The title row fails at once and starts no screen; the second pay keeps the default
        // unpaid state and is cancelled.
        Dialog dialog = pay("order-9", "wx_pm_title_ll");
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        pay("order-9", "wx_pm_start");
        Example.answerScreen(game, null, null);
        assertEquals(asList(FAILED, "onPayFailure 支付取消 order-9"), events());
    }

    @Test
    public void screenCodesOneAnd60051DeliverOwnedPurchases() throws Exception {
        IapClient.purchaseState = 0;
        // A paid stub purchase is owned whatever the screen code, so codes 1 and 60051 must still
        // lead to delivery.
        for (int code : new int[] {1, 60051}) {
            IapClient.nextScreenReturnCode = code;
            pay("order-9", "wx_pm_start");
            Example.answerScreen(game, null, null);
            // the next screen comes only once this pay's order check has delivered and consumed
            awaitEvents(events().size() + 1);
        }
        assertEquals(asList(PAID, PAID), events());
        assertTrue(IapClient.owned.isEmpty());
    }

    @Test
    public void failedOrderChecksKeepThePurchaseOwned() throws Exception {
        IapClient.purchaseState = 0;
        // An empty order id makes the order check fail, so the purchase is not consumed and stays
        // owned.
        pay("", "wx_pm_start");
        Example.answerScreen(game, null, null);
        assertEquals(asList("onPayFailure 支付失败 "), awaitEvents(1));
        assertEquals(1, IapClient.owned.size());

        // with the server down the check fails; the next init replays the owned purchase
        IapClient.owned.clear();
        events().clear();
        server.stop();
        pay("order-9", "wx_pm_start");
        Example.answerScreen(game, null, null);
        assertEquals(asList(FAILED), awaitEvents(1));
        startServer();
        platform.init(game);
        // The first FAILED comes from the pay above and is still listed, because events were not
        // cleared before init.
        assertEquals(asList(FAILED, "onInitSuccess", PAID), awaitEvents(3));
        assertTrue(IapClient.owned.isEmpty());
    }

    @Test
    public void initReplaysEveryPageOfOwnedPurchases() throws Exception {
        IapClient.purchaseState = 0;
        for (int i = 0; i < 3; i++) {
            // Screen code 60001 gives FAILED but leaves each paid purchase owned. The stub pages
            // hold 2 purchases, so the 3 owned ones come back as indexes 0 to 1 with token "2",
            // then index 2 with no token, and init must follow the token to deliver all three.
            IapClient.nextScreenReturnCode = 60001;
            pay("order-9", "wx_pm_start");
            Example.answerScreen(game, null, null);
        }
        assertEquals(3, IapClient.owned.size());
        platform.init(game);
        assertEquals(asList("onInitSuccess", PAID, PAID, PAID), awaitEvents(4));
        assertTrue(IapClient.owned.isEmpty());
    }

    @Test
    public void purchaseStateOtherThanPurchasedFails() {
        // State 1 is still recorded as owned by the stub, but the pay reports it as a failure.
        IapClient.purchaseState = 1;
        pay("order-9", "wx_pm_start");
        Example.answerScreen(game, null, null);
        assertEquals(asList(FAILED), events());
    }

    @Test
    public void purchaseIntentFailuresGoThroughHandle() throws Exception {
        IapClient.nextPurchaseIntentFailure = 60054;
        pay("order-9", "wx_pm_start");
        assertEquals(asList(FAILED), events());

        // 60051: an owned purchase is re-queried and delivered
        IapClient.purchaseState = 0;
        // This pay gives the second FAILED and leaves its purchase owned; the 60051 intent failure
        // below then re-queries it and delivers PAID.
        IapClient.nextScreenReturnCode = 60001;
        pay("order-9", "wx_pm_start");
        Example.answerScreen(game, null, null);
        IapClient.nextPurchaseIntentFailure = 60051;
        pay("order-9", "wx_pm_start");
        assertEquals(asList(FAILED, FAILED, PAID), awaitEvents(3));

        // 60050: sign-in first, then the purchase screen
        IapClient.nextPurchaseIntentFailure = 60050;
        pay("order-9", "wx_pm_start");
        ShadowActivity.IntentForResult signIn = shadowOf(game).peekNextStartedActivityForResult();
        // The sign-in screen uses request code 22; answering it with returnCode 0 starts the
        // purchase screen, which uses request code 33.
        assertEquals(22, signIn.requestCode);
        Example.answerScreen(game, "returnCode", 0);
        assertEquals(33, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void envNotReadyFailsOrSignsIn() {
        IapClient.nextEnvReadyFailure = 60054;
        pay("order-9", "wx_pm_start");
        assertEquals(asList(FAILED), events());
        // The 60050 failure carries the sign-in intent as its resolution, and the pay starts that
        // intent.
        IapClient.nextEnvReadyFailure = 60050;
        pay("order-9", "wx_pm_start");
        assertEquals(22, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }
}
