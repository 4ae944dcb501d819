/*
 * Connects the game's WX platform layer to the Huawei HMS game, account, update and
 * in-app-purchase libraries through one shared instance. init starts the JOS app client, checks
 * for updates, creates the floating buoy and redelivers purchases still owned from earlier
 * sessions. login opens the account sign-in screen; the listener installed by setActivityListener
 * receives that result, and the payment and re-login results, and routes each by request code. A
 * successful sign-in fetches the game player, optionally checks its real-name age data, then hands
 * the signed player fields to WXControlCenter. Payment runs a dialog, an environment check, a
 * purchase intent, a server order check and then consumption, while later callbacks read the
 * current WXPayInfo from a field.
 */
package com.wx.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.wx.channel.utils.InitImgHelper;
import com.wx.channel.utils.PropertiesHelper;
import com.wx.common.http.HttpCallBack;
import com.wx.common.http.Response;
import com.wx.common.tools.HttpTools;
import com.wx.common.tools.LogTools;
import com.wx.common.tools.ResTools;
import com.wx.common.tools.SpTools;
import com.wx.platform.callback.ChannelIdQueryListener;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.channel.WXAntiadditionHelper;
import com.wx.platform.control.WXCallCenter;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;
import com.wx.sdk.utils.LogUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are written from HMS task callbacks and activity results as well as from the public
 * calls, so their values reflect whichever step ran last rather than a single request.
 */
public class Platform {
    protected static final String TAG = "Platform_HuaWei";
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static Platform instance;

    /**
     * Set once the game player is fetched after sign-in. submitHuaweiPlayerEvent returns early
     * while it is null, so role data sent before login produces no event.
     */
    private Player mHuaweiPlayer = null;
    /**
     * Filled from the "transactionId" field of the JSON string that submitPlayerEvent returns; a
     * response without that field leaves the previous value.
     */
    private String mTransactionId = null;
    /**
     * Stored by init and not read again in this class.
     */
    private WXSetting wxSetting;
    /**
     * Created in init and, if still null, in the onCreate callback; onResume and onPause touch the
     * float window only once it exists.
     */
    private BuoyClient buoyClient;
    /**
     * Set by login and passed to postAdvChannel after each WX login; until login runs it is null
     * and postAdvChannel returns at once.
     */
    private Activity mActivity;
    /**
     * Raised when init fails with status 907135003 or 907135002 before the retry; the next
     * successful init clears it and delays onInitSuccess by eight seconds.
     */
    private boolean mDelayCallback;

    /**
     * Passed as the event body to submitPlayerEvent; submitRoleData only sends the begin event.
     */
    private final String EVENT_GAME_BEGIN = "GAMEBEGIN";
    private final String EVENT_GAME_END = "GAMEEND";

    //请求码
    private static final int LOGIN_CODE = 11;
    /**
     * The three request codes keep sign-in, payment and re-login results apart in
     * onActivityResult, so they must stay distinct from each other and from any other codes the
     * host activity uses.
     */
    private static final int PAY_CODE = 33;
    private static final int RELOGIN_CODE = 22;
    /**
     * Compared with the "returnCode" extra of the resolution result; the extra defaults to 1, so a
     * missing extra counts as unresolved and no purchase is retried.
     */
    private static final int SOLVED = 0;

    /**
     * Rebuilt on every payUI call; the click handlers dismiss whichever dialog this field holds at
     * click time.
     */
    private Dialog pay_dialog;
    /**
     * The order last passed to pay. The activity result, handle and deliverProduct read it when
     * they fire, so a newer pay call changes the order id that older callbacks report.
     */
    private WXPayInfo payInfo;

    /**
     * Appended to the "platform_url" value stored in SpTools to form the order check address.
     */
    private static final String CHECK_ORDER = "/sdk_callback/payback/135/5_0_0";

    /**
     * Private so the instance is only obtained through getInstance.
     */
    private Platform() {

    }

    /**
     * 单例模式
     */
    public static Platform getInstance(){
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (Platform.class) {
                if (instance == null) {
                    instance = new Platform();
                }
            }
        }
        return instance;
    }

    public void setActivityListener() {
        // Lifecycle events that WXControlCenter forwards drive the splash image, the buoy window
        // and all activity results of this class; without this registration sign-in and payment
        // results are never handled.
        WXControlCenter.getInstance().setActivityListener(new WXActivityListener() {
            @Override
            public void onCreate(final Activity activity) {

                // Shows the splash image; initChannelSDK hides it once init succeeds or fails
                // without a retry.
                InitImgHelper.getInstance().show(activity);

                //添加华为浮标功能
                if (buoyClient == null) {
                    // Only created when init has not done so already, so an existing client is
                    // kept.
                    buoyClient = Games.getBuoyClient(activity);
                }
            }

            @Override
            public void onResume(Activity activity) {
                if (buoyClient != null) {
                    // Resume shows and pause hides the buoy window, keeping it visible only while
                    // the activity is in the foreground.
                    buoyClient.showFloatWindow();
                }
            }

            @Override
            public void onPause(Activity activity) {
                if (buoyClient != null) {
                    buoyClient.hideFloatWindow();
                }
            }

            @Override
            public void onStart(Activity activity) {
            }

            @Override
            public void onStop(Activity activity) {
            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfig) {
            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {
            }

            @Override
            public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onSaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode,
                                                   String[] permissions, int[] grantResults) {
            }

            @Override
            public void onDestroy(Activity activity) {
            }

            @Override
            public void onRestart(Activity activity) {
            }

            @Override
            public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                LogTools.e(TAG, "onActivityResult" + " requestCode:" + requestCode);
                // Result of the sign-in screen started by login.
                if (requestCode == Platform.LOGIN_CODE) {
                    //oauth2.0授权登录调用获取帐号信息结果
                    Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
                    // The task is already complete when parsed from the intent, so isSuccessful
                    // can be read at once without a listener.
                    if (authHuaweiIdTask.isSuccessful()) {//帐号信息获取成功
                        LogTools.e(TAG, "Authorization code:" + authHuaweiIdTask.getResult().getAuthorizationCode());
                        //获取玩家信息
                        Task<Player> playerTask = Games.getPlayersClient(activity).getGamePlayer(true);
                        playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
                            @Override
                            public void onSuccess(final Player player) {
                                mHuaweiPlayer = player;

                                // When WXAntiadditionHelper reports the check as enabled, the age
                                // data is fetched before login; otherwise the player logs in
                                // directly with no listener.
                                if (WXAntiadditionHelper.getInstance().isChecked()) {
                                    getAuthInfo(activity, player);
                                } else {
                                    doWXLogin(player, null);
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                if (exception instanceof ApiException) {
                                    int status = ((ApiException) exception).getStatusCode();
                                    LogTools.e(TAG, "getPlayerInfo failed, status: " + status);
                                    // Status 7018 reruns initChannelSDK rather than failing; any
                                    // other ApiException status is reported as its decimal text,
                                    // so status 123 becomes the message "123".
                                    if (status == 7018) {
                                        initChannelSDK(activity);
                                    } else {
                                        WXControlCenter.getInstance().onLoginFailure(status + "");
                                    }
                                } else {
                                    WXControlCenter.getInstance().onLoginFailure("login error");
                                    LogTools.e(TAG, "登录失败...");
                                }
                            }
                        });
                    } else { //帐号信息获取失败
                        // Sign-in failure reports the status code as the failure message, in the
                        // same text form as the player fetch.
                        int statusCode = ((ApiException) authHuaweiIdTask.getException()).getStatusCode();
                        LogTools.e(TAG, "sign in failed : " + statusCode);
                        WXControlCenter.getInstance().onLoginFailure(statusCode + "");
                    }
                } else if (requestCode == Platform.RELOGIN_CODE) {
                    //如果资讯返回成功 则再次唤起支付
                    if (data != null) {
                        // After a re-login resolution, only a returnCode of 0 retries the
                        // purchase, going straight to buy with the stored order without showing
                        // the dialog or checking the environment again.
                        int rtnCode = data.getIntExtra("returnCode", 1);
                        if (rtnCode == SOLVED) {
                            if (payInfo != null) {
                                buy(activity, payInfo);
                            }
                        }
                    }
                } else if (requestCode == Platform.PAY_CODE) {
                    // A missing result intent ends here without any pay callback.
                    if (data == null) {
                        LogTools.e("onActivityResult", "data is null");
                        return;
                    }

                    PurchaseResultInfo purchaseResultInfo = Iap
                            .getIapClient(activity)
                            .parsePurchaseResultInfoFromIntent(data);

                    // Return codes choose the outcome: 0 delivers the purchase, -1, 1 and 60051
                    // query owned purchases so a purchase already made is delivered, 60000 reports
                    // a cancel, and 60001 or anything else does nothing.
                    int returnCode = purchaseResultInfo.getReturnCode();
                    LogTools.e(TAG, "Pay returnCode;" + returnCode);

                    switch (returnCode) {
                        case 0:
                            // Purchase JSON and its signature go to deliverProduct, which checks
                            // the order with the server before reporting success.
                            deliverProduct(activity, purchaseResultInfo.getInAppPurchaseData(),
                                    purchaseResultInfo.getInAppDataSignature());
                            break;

                        case -1:
                        case 1:
                        case 60051:
                            // A null continuation token starts the query from the first page.
                            queryPurchases(activity, null);
                            break;
                        case 60000:
                            WXControlCenter.getInstance().onPayFailure("支付取消", payInfo.getOrderId());
                            break;
                        case 60001:
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Strict age gate used when the check is enabled. Adults log in and report onLoginSuccess;
     * minors and a null info object get a blocking message instead of a login. On failure, status
     * 7022, status 7006, or status 7002 while the network is available still log in, and every
     * other failure shows the blocking message.
     */
    private void getAuthInfo(final Activity activity, final Player player) {
        Task<PlayerExtraInfo> playerExtraInfoTask = Games.getPlayersClient(activity).getPlayerExtraInfo(null);
        playerExtraInfoTask.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    LogTools.e(TAG, "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: "
                            + playerExtraInfo.getIsAdult() + ", PlayerId: " + playerExtraInfo.getOpenId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                    // Minors never reach doWXLogin on this path; the message is the only outcome.
                    if (!playerExtraInfo.getIsAdult()) {
                        WXAntiadditionHelper.getInstance().showMessageUi(activity, "由于您未满18周岁,无法进入游戏,请点击确认退出游戏");
                    } else {
                        // The listener turns the WXUser from WX login into the login success
                        // callback.
                        doWXLogin(player, new WXUserCallBackListener() {
                            @Override
                            public void authenticate(WXUser user) {
                                LogUtils.d(TAG, "成年人进入游戏...");
                                WXControlCenter.getInstance().onLoginSuccess(user);
                            }
                        });
                    }
                } else {
                    LogTools.e(TAG, "实名验证信息是NULL");
                    WXAntiadditionHelper.getInstance().showMessageUi(activity, "由于您实名信息异常,请点击确认退出游戏");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    LogTools.e(TAG, "rtnCode:" + apiException.getStatusCode());
                    if (statusCode == 7022) {
                        doWXLogin(player, new WXUserCallBackListener() {
                            @Override
                            public void authenticate(WXUser user) {
                                LogUtils.d(TAG, "成年人进入游戏.....");
                                WXControlCenter.getInstance().onLoginSuccess(user);
                            }
                        });
                    } else if ((statusCode == 7002 && NetworkUtil.isNetworkAvailable(activity)) || statusCode == 7006) {
                        doWXLogin(player, new WXUserCallBackListener() {
                            @Override
                            public void authenticate(WXUser user) {
                                LogUtils.d(TAG, "成年人进入游戏......");
                                WXControlCenter.getInstance().onLoginSuccess(user);
                            }
                        });
                    } else {
                        LogTools.e(TAG, "getPlayerExtraInfo else onFailure...");
                        WXAntiadditionHelper.getInstance().showMessageUi(activity, "由于您实名信息异常,请点击确认退出游戏");
                    }
                } else {
                    LogTools.e(TAG, "getPlayerExtraInfo else onFailure..");
                    WXAntiadditionHelper.getInstance().showMessageUi(activity, "由于您实名信息异常,请点击确认退出游戏");
                }
            }
        });
    }

    /**
     * Same flow as getAuthInfo, except minors are not blocked outright: they log in only once
     * getChannelIdQuery calls onCanLoginCallback, and if it never does, no login happens.
     */
    private void getAuthInfoNormal(final Activity activity, final Player player) {
        Task<PlayerExtraInfo> playerExtraInfoTask = Games.getPlayersClient(activity).getPlayerExtraInfo(null);
        playerExtraInfoTask.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    LogTools.e(TAG, "Normal IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: "
                            + playerExtraInfo.getIsAdult() + ", PlayerId: " + playerExtraInfo.getOpenId()
                            + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                    if (!playerExtraInfo.getIsAdult()) {
                        // The login for a minor waits on this query; adults skip it.
                        WXAntiadditionHelper.getInstance().getChannelIdQuery(activity, new ChannelIdQueryListener() {
                            @Override
                            public void onCanLoginCallback() {
                                doWXLogin(player, new WXUserCallBackListener() {
                                    @Override
                                    public void authenticate(WXUser user) {
                                        LogUtils.d(TAG, "未成年人进入游戏...");
                                        WXControlCenter.getInstance().onLoginSuccess(user);
                                    }
                                });
                            }
                        });
                    } else {
                        doWXLogin(player, new WXUserCallBackListener() {
                            @Override
                            public void authenticate(WXUser user) {
                                LogUtils.d(TAG, "成年人进入游戏...");
                                WXControlCenter.getInstance().onLoginSuccess(user);
                            }
                        });
                    }
                } else {
                    LogTools.e(TAG, "实名验证信息是NULL");
                    WXAntiadditionHelper.getInstance().showMessageUi(activity, "由于您实名信息异常,请点击确认退出游戏");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    LogTools.e(TAG, "rtnCode:" + apiException.getStatusCode());
                    // Failure handling matches getAuthInfo: 7022, 7006, or 7002 with network
                    // available log in; other failures show the blocking message.
                    if (statusCode == 7022) {
                        doWXLogin(player, new WXUserCallBackListener() {
                            @Override
                            public void authenticate(WXUser user) {
                                LogUtils.d(TAG, "成年人进入游戏.....");
                                WXControlCenter.getInstance().onLoginSuccess(user);
                            }
                        });
                    } else if ((statusCode == 7002 && NetworkUtil.isNetworkAvailable(activity)) || statusCode == 7006) {
                        doWXLogin(player, new WXUserCallBackListener() {
                            @Override
                            public void authenticate(WXUser user) {
                                LogUtils.d(TAG, "成年人进入游戏......");
                                WXControlCenter.getInstance().onLoginSuccess(user);
                            }
                        });
                    } else {
                        LogTools.e(TAG, "getPlayerExtraInfo else onFailure...");
                        WXAntiadditionHelper.getInstance().showMessageUi(activity, "由于您实名信息异常,请点击确认退出游戏");
                    }
                } else {
                    LogTools.e(TAG, "getPlayerExtraInfo else onFailure..");
                    WXAntiadditionHelper.getInstance().showMessageUi(activity, "由于您实名信息异常,请点击确认退出游戏");
                }
            }
        });
    }

    /**
     * Gathers the player id, level, player signature, open id, open id signature and sign
     * timestamp into a map, adds the fixed version "8.0.0", and passes it with the id, display
     * name and open id to onLoginNew2, then posts the advertising channel.
     */
    private void doWXLogin(Player player, WXUserCallBackListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("playerId", player.getPlayerId());
        map.put("playerLevel", player.getLevel() + "");
        // Java always supports UTF-8, so these catch branches are not reached in practice; each
        // would store an unencoded value instead.
        try {
            map.put("playerSSign", URLEncoder.encode(player.getPlayerSign(), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            LogTools.e(TAG, "playerSSign... UnsupportedEncodingException");
            map.put("playerSSign", player.getPlayerSign());
        }
        try {
            map.put("openId", URLEncoder.encode(player.getOpenId(), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            LogTools.e(TAG, "openId... UnsupportedEncodingException");
            map.put("openId", player.getOpenId());
        }

        try {
            map.put("openIdSign", URLEncoder.encode(player.getOpenIdSign(), "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            LogTools.e(TAG, "openIdSign... UnsupportedEncodingException");
            map.put("openIdSign", player.getOpenId());
        }

        // The timestamp is stored as given, without URL encoding.
        map.put("ts", player.getSignTs());
        map.put("version", "8.0.0");

        LogTools.e(TAG, "getPlayerInfo Success, DisplayName info: "
                + player.getDisplayName());
        LogTools.e(TAG, "getPlayerInfo Success, PlayerId info: "
                + player.getPlayerId());
        LogTools.e(TAG, "getPlayerInfo Success, OpenId info: "
                + player.getOpenId());
        LogTools.e(TAG, "getPlayerInfo Success, OpenIdSign info: "
                + player.getOpenIdSign());
        LogTools.e(TAG, "getPlayerInfo Success, UnionId info: "
                + player.getUnionId());
        LogTools.e(TAG, "getPlayerInfo Success, playerSSign info: "
                + player.getPlayerSign());

        // listener is null on the path where the age check is disabled.
        WXControlCenter.getInstance().onLoginNew2(player.getPlayerId(), player.getDisplayName(), player.getOpenId(), map, listener);

        // Uses the activity saved by login rather than the one that received the result.
        postAdvChannel(mActivity);
    }

    /**
     * Sends one player event to HMS per call under a fresh random UUID event id, so repeated calls
     * never share an id.
     */
    private void submitHuaweiPlayerEvent(final Activity activity, String eventXml) {
        if (mHuaweiPlayer == null) {
            return;
        }
        PlayersClient playersClient = Games.getPlayersClient(activity);

        String eventId = UUID.randomUUID().toString();
        LogUtils.e(TAG, "eventId ===> " + eventId);

        Task<String> task = playersClient.submitPlayerEvent(mHuaweiPlayer.getPlayerId(),
                eventId, eventXml);
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    // JSON errors and failures of the task are swallowed; the caller never learns
                    // whether the event was accepted.
                    mTransactionId = jsonObject.getString("transactionId");
                } catch (JSONException e) {

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ((ApiException) e).getStatusCode();
                }
            }
        });
    }

    /**
     * 初始化
     */
    public void init(final Activity activity, WXSetting setting) {

        // Steps run in order but the HMS calls are asynchronous, so init success, the update check
        // and the owned-purchase query can finish in any order.
        this.wxSetting = setting;

        initChannelSDK(activity);

        //检查更新
        connect(activity);

        // Gives the HMS resource loader this activity as its context before the buoy client is
        // created.
        ResourceLoaderUtil.setmContext(activity);
        buoyClient = Games.getBuoyClient(activity);

        // Delivers purchases left unconsumed by an earlier session, before any new payment starts.
        queryPurchases(activity, null);

        postAdvChannel(activity);
    }

    /**
     * Posts advertising-channel data to WXCallCenter. It returns quietly on a null activity or an
     * empty track id; otherwise it sends the fixed channel name and SDK version with the track id
     * and init_aid. Both init and each WX login call it, so it can post more than once per
     * session.
     */
    private void postAdvChannel(Activity activity){

        if (activity == null) {
            return;
        }

        WXPlugins wxPlugins = new WXPlugins();
        String trackId = wxPlugins.getTrackId(activity, activity.getPackageName());
        if (TextUtils.isEmpty(trackId)) {
            Log.i("wx_" + TAG, "postAdvChannel... trackId is null");
            return;
        }

        PropertiesHelper propertiesHelper = PropertiesHelper.getInstance();
        String init_aid = propertiesHelper.getInitAid(activity);
        Log.i("wx_" + TAG, "postAdvChannel... initAid ===> " + init_aid);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("channel", "huawei_ocpd");
        paramsMap.put("res_channel_info", trackId);
        paramsMap.put("init_aid", init_aid);
        paramsMap.put("channelsdk_version", "6.3.11.4");
        WXCallCenter.getInstance().postAdvChannel(paramsMap);

    }

    /**
     * Initialises the JOS apps client with the default game auth params and an anti-addiction
     * callback that forwards onExit as onTimeOver. Success reports onInitSuccess and hides the
     * splash. Failure exits on 7400 or 7401, retries on 907135003, 907135002 or -10, and for any
     * other error still reports init success so the game can continue.
     */
    private void initChannelSDK(final Activity activity) {
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        Task<Void> task = JosApps.getJosAppsClient(activity).init(
                new AppParams(authParams, new AntiAddictionCallback() {
                    @Override
                    public void onExit() {
                        //防沉迷时间已到
                        Log.i("wx_" + TAG, "防沉迷到了，请结束游戏...");
                        WXControlCenter.getInstance().onTimeOver();
                    }
                })
        );

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //init success
                Log.i("wx_" + TAG, "init onSuccess...");
                if (mDelayCallback) {
                    mDelayCallback = false;
                    // 8 * 1000 gives 8000 ms, posted to the main looper so the callback runs on
                    // the UI thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("wx_" + TAG, "delay init onSuccess...");
                            WXControlCenter.getInstance().onInitSuccess();
                        }
                    }, 8 * 1000);
                } else {
                    WXControlCenter.getInstance().onInitSuccess();
                }
                InitImgHelper.getInstance().hide();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                //init failed, retry
                Log.i("wx_" + TAG, "init failed, " + e.getMessage());
                // Here true means "report init success anyway"; only the exit and retry branches
                // clear it.
                boolean isSuccess = true;
                if (e instanceof ApiException) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    Log.i("wx_" + TAG, "init failed, statusCode ===> " + statusCode);
                    if (statusCode == 7401 || statusCode == 7400) {
                        activity.finish();
                        // finish alone leaves the process alive, so the process is also killed.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        isSuccess = false;
                    } else if (statusCode == 907135003 || statusCode == 907135002) {
                        // The flag must be set before the retry so that the retry's success
                        // callback sees it and delays.
                        mDelayCallback = true;
                        initChannelSDK(activity);
                        isSuccess = false;
                    } else if (statusCode == -10) {
                        initChannelSDK(activity);
                        isSuccess = false;
                    }
                }
                if (isSuccess) {
                    WXControlCenter.getInstance().onInitSuccess();
                    InitImgHelper.getInstance().hide();
                }
            }
        });

    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        // Saved for postAdvChannel after WX login. The sign-in result returns through
        // onActivityResult with LOGIN_CODE, so setActivityListener must have been called first.
        this.mActivity = activity;
        // Requests an authorization code along with the default game sign-in params.
        HuaweiIdAuthParamsHelper authParamsHelper = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setAuthorizationCode();
        Intent intent = HuaweiIdAuthManager.getService(activity, authParamsHelper.createParams()).getSignInIntent();
        activity.startActivityForResult(intent, LOGIN_CODE);
    }

    /**
     * 切换账号，重新登录
     */
    public void switchAccount(Activity activity) {
        // Only relaunches sign-in; no sign-out is called first.
        login(activity);
    }

    /**
     * 登出
     */
    public void logout(Activity activity) {
        // Only notifies WXControlCenter; no HMS sign-out is called here.
        WXControlCenter.getInstance().onLogoutSuccess();
    }

    /**
     * 支付
     */
    public void pay(final Activity activity, final WXPayInfo payInfo) {
        // Stored before the dialog opens so payment callbacks that fire later can report this
        // order's id.
        this.payInfo = payInfo;
        payUI(activity, payInfo);
    }

    /**
     * Shows the payment dialog. The title area reports a failure and closes it; the main area
     * starts the payment and closes it.
     */
    public void payUI(final Activity activity, final WXPayInfo payInfo) {
        pay_dialog = getDialog(activity);
        if (pay_dialog != null) {
            RelativeLayout rl_dialog = pay_dialog.findViewById(ResTools.getId(activity, "wx_pm_start"));

            TextView tv_name = pay_dialog.findViewById(ResTools.getId(activity, "wx_pm_name"));
            tv_name.setText(payInfo.getProductName());

            TextView tv_money = pay_dialog.findViewById(ResTools.getId(activity, "wx_pm_price"));
            // Price is divided by 100.0 for display, so 600 shows "6.0" and 1999 shows "19.99".
            tv_money.setText((payInfo.getPrice() / 100.0) + "");

            LinearLayout ll_cancel = pay_dialog.findViewById(ResTools.getId(activity, "wx_pm_title_ll"));
            ll_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    pay_dialog.dismiss();
                }
            });

            rl_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkPayStatus is asynchronous, so the dialog closes at once while the
                    // environment check is still running.
                    checkPayStatus(activity, payInfo);
                    pay_dialog.dismiss();
                }
            });
        }
        pay_dialog.show();
    }

    /**
     * Checks the IAP environment before buying. When ready it calls buy. Status 60050 launches the
     * login resolution under RELOGIN_CODE, whose result retries buy. Status 60054 reports a pay
     * failure.
     */
    private void checkPayStatus(final Activity activity, final WXPayInfo payInfo) {
        LogTools.e(TAG, "checkPayStatus;start");
        // Determine whether the current region supports HUAWEI IAP.
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {

                buy(activity, payInfo);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (exception instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) exception;
                    Status status = iapApiException.getStatus();
                    if (status.getStatusCode() == 60050) {
                        // 未登录华为帐号，拉起登录
                        if (status.hasResolution()) {
                            try {
                                // A failure to send the intent is ignored, leaving the payment
                                // without a result.
                                status.startResolutionForResult(activity, RELOGIN_CODE);
                                LogTools.e(TAG, "checkPayStatus login failure and re login");
                            } catch (IntentSender.SendIntentException exp) {
                                //ignore
                            }
                        }
                    } else if (status.getStatusCode() == 60054) {
                        LogTools.e(TAG, "onPayFailure checkPayStatus;The current region does not support HUAWEI IAP.");
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                }
            }
        });
    }

    /**
     * Asks for a purchase intent for the product and order id, then opens the payment screen under
     * PAY_CODE so the result returns to onActivityResult. On failure handle reports the error; an
     * already-owned product (60051) also triggers an owned-purchase query so the earlier purchase
     * gets delivered.
     */
    private void buy(final Activity activity, final WXPayInfo payInfo) {
        LogTools.e(TAG, "buy start");
        if (payInfo != null) {
            LogTools.e(TAG, "productId ===> " + payInfo.getProductId());
        }
        IapRequestHelper.createPurchaseIntent(Iap.getIapClient(activity),
                payInfo.getProductId(), payInfo.getOrderId(), 0,
                new IapApiCallback<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        // obtain the pending intent to launch the payment page.
                        Status status = result.getStatus();
                        if (result != null && status != null) {
                            // Starts the payment screen; its result is handled in the PAY_CODE
                            // branch.
                            IapRequestHelper.startResolutionForResult(activity, status, PAY_CODE);
                        } else {
                            WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                            LogTools.e(TAG, "onPayFailure buy result ||  status is null");
                            WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                        }
                    }

                    @Override
                    public void onFail(Exception exception) {
                        // handle returns 0 for every error except 60051.
                        int returnCode = handle(activity, exception);
                        if (returnCode != 0) {
                            LogTools.e(TAG, "createPurchaseIntent, returnCode: " + returnCode);
                            if (returnCode == 60051) {
                                queryPurchases(activity, null);
                            }
                        }
                    }
                });
    }

    /**
     * Parses the purchase JSON; a purchase state other than 0 reports a failure. Otherwise the
     * server verifies the token, product and developer payload, which is treated as the order id,
     * and only after that success is the purchase consumed. An unverified purchase therefore stays
     * owned, and queryPurchases picks it up again on a later init or owned-product error.
     */
    private void deliverProduct(final Activity activity, String productOrderJson, String signature) {
        LogTools.e(TAG, "deliverProduct start");
        try {
            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(productOrderJson);
            if (inAppPurchaseData.getPurchaseState() != 0) {
                if (payInfo != null) {
                    WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                }
                return;
            }
            final String purchaseToken = inAppPurchaseData.getPurchaseToken();
            final String productId = inAppPurchaseData.getProductId();
            final String developerPayload = inAppPurchaseData.getDeveloperPayload();
            checkOrder(activity, purchaseToken, productId, developerPayload, new OrderInterface() {
                @Override
                public void onSuccess() {
                    // With no current order, such as a purchase redelivered during init, the
                    // purchase is verified and consumed without a pay callback.
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPaySuccess(developerPayload);
                    }

                    // Consuming removes the purchase from the owned list so it is not delivered
                    // again; a consume failure is only logged, leaving the purchase to be
                    // redelivered later.
                    IapRequestHelper.consumeOwnedPurchase(Iap.getIapClient(activity), purchaseToken,
                            new IapApiCallback<ConsumeOwnedPurchaseResult>() {
                                @Override
                                public void onSuccess(ConsumeOwnedPurchaseResult result) {
                                    LogTools.e(TAG, "consumeOwnedPurchase, onSuccess");
                                }

                                @Override
                                public void onFail(Exception exception) {
                                    int returnCode = 0;
                                    if (exception instanceof IapApiException) {
                                        returnCode = ((IapApiException) exception).getStatusCode();
                                    }
                                    LogTools.e(TAG, "consumeOwnedPurchase, onFail : " + returnCode);
                                }
                            });
                }

                @Override
                public void onFailure(String message) {
                    LogTools.e(TAG, "check order," + message);
                    if (payInfo != null) {
                        // Reports the developer payload rather than payInfo's id, so the failure
                        // names the order that was checked.
                        WXControlCenter.getInstance().onPayFailure("支付失败", developerPayload);
                    }
                }
            });
        } catch (JSONException e) {
            // Malformed purchase JSON ends in a failure for the current order, if there is one.
            LogTools.e(TAG, "delivery:" + e.getMessage());
            if (payInfo != null) {
                WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
            }
        }
    }

    /**
     * Fetches owned purchases of type 0 one page at a time and delivers each one. A page with a
     * non-empty continuation token triggers a recursive call for the next page; paging stops at
     * the first empty or null token.
     */
    private void queryPurchases(final Activity activity, String continuationToken) {
        LogTools.e(TAG, "queryPurchases start");
        IapRequestHelper.obtainOwnedPurchases(Iap.getIapClient(activity), 0, continuationToken,
                new IapApiCallback<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        if (result == null) {
                            LogTools.e(TAG, " result is null");
                            return;
                        }
                        if (result != null && result.getInAppPurchaseDataList() != null) {
                            List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                            List<String> inAppSignature = result.getInAppSignature();
                            // Data and signatures are paired by index, so a page whose two lists
                            // differ in length delivers nothing.
                            if (inAppPurchaseDataList.size() == inAppSignature.size()) {
                                for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                                    String strInAppPurchaseData = inAppPurchaseDataList.get(i);
                                    String strInAppPurchaseDataSignature = inAppSignature.get(i);

                                    deliverProduct(activity, strInAppPurchaseData, strInAppPurchaseDataSignature);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(result.getContinuationToken())) {
                            queryPurchases(activity, result.getContinuationToken());
                        }
                    }

                    @Override
                    public void onFail(Exception exception) {

                        // Query failures are only logged, with no pay callback.
                        LogTools.e(TAG, "obtainOwnedPurchases, type=" + 0 + ", " + exception.getMessage());

                    }
                });
    }

    /**
     * 检查应用更新
     */
    private void connect(final Activity activity) {
        // Checks for an app update; when the result intent holds ApkUpgradeInfo under
        // "updatesdk_update_info", an update dialog is shown. The market and store error callbacks
        // do nothing.
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.checkAppUpdate(activity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                LogTools.e(TAG, "onUpdateInfo...");
                if (intent != null) {
                    Serializable info = intent
                            .getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        AppUpdateClient client = JosApps
                                .getAppUpdateClient(activity);
                        client.showUpdateDialog(activity,
                                (ApkUpgradeInfo) info, false);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int i) {
            }

            @Override
            public void onUpdateStoreError(int i) {
            }
        });
    }

    private Dialog getDialog(Activity activity) {
        // Builds the payment dialog from the "wx_huawei_pay" resource; payUI finds its views by
        // resource name.
        return ResTools.getDialog(activity, "wx_huawei_pay", "");
    }

    /**
     * POSTs the purchase token, product id and order id to the platform URL plus CHECK_ORDER. A
     * network error reports "网络异常". In a successful response, result 1 fails and status 0
     * succeeds, so {"result":0,"status":0} succeeds and {"result":1} fails whatever its status.
     * Any other status fails; a non-successful response, a missing status or unparsable JSON calls
     * neither method.
     */
    private void checkOrder(final Activity activity, String purchaseToken, String productId, final String orderId, final OrderInterface listener) {
        String url = SpTools.getInstance().getString("platform_url");
        Map<String, String> map = new HashMap<>();
        map.put("purchaseToken", purchaseToken);
        map.put("productId", productId);
        map.put("orderId", orderId);
        HttpTools.doPostRequest(url + CHECK_ORDER, map, new HttpCallBack() {

            @Override
            public void onError(Throwable e) {
                listener.onFailure("网络异常");
            }

            @Override
            public void onComplete(Response response) {
                if (response.isSuccessful()) {
                    try {
                        LogTools.e(TAG, "response:" + response.getBody());
                        JSONObject obj = new JSONObject(response.getBody());
                        int result = obj.getInt("result");
                        if (result == 1) {
                            listener.onFailure("订单校验失败");
                            return;
                        }
                        if (obj.has("status")) {
                            int status = obj.getInt("status");
                            if (status == 0) {
                                // Saves the last verified order id, overwriting the previous one,
                                // before the success callback runs.
                                SpTools.getInstance().putString("orderId", orderId);
                                listener.onSuccess();
                            } else {
                                listener.onFailure("发货失败");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The role data is not sent; this only submits the game-begin event for the logged-in player.
     */
    public void submitRoleData(final Activity activity, SubmitData submitData) {
        submitHuaweiPlayerEvent(activity, EVENT_GAME_BEGIN);
    }

    /**
     * Reports a pay failure for the current order on every IAP error and on non-IAP exceptions,
     * and logs the code. 60050 also starts the login resolution and 60055 also shows a toast. It
     * returns 60051 for an already-owned product and 0 for everything else, which buy uses to
     * decide whether to query owned purchases.
     */
    private int handle(final Activity activity, Exception exception) {
        int returnResult = 0;
        if (exception instanceof IapApiException) {
            IapApiException apiException = (IapApiException) exception;
            LogTools.e(TAG, "pay returnCode: " + apiException.getStatusCode());
            int returnCode = apiException.getStatusCode();

            switch (returnCode) {
                case 60000: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Order has been canceled!");
                    break;
                }
                case 60051: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Product already owned error!");
                    returnResult = 60051;
                    break;
                }
                case 60052: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Product not owned error!");
                    break;
                }
                case 60053: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Product consumed error!");
                    break;
                }
                case 60001: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Order state param error!");
                    break;
                }
                case 60050: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: ORDER_HWID_NOT_LOGIN");
                    // The failure is reported first, so a successful re-login that retries buy can
                    // later be followed by a success for the same order.
                    IapRequestHelper.startResolutionForResult(activity, apiException.getStatus(), RELOGIN_CODE);
                    break;
                }
                case 60054: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Order account area not supported error!");
                    break;
                }
                case 60055: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Order has been canceled!");
                    Toast.makeText(activity, "User does not agree the agreement", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 60020: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Order vr uninstall error!");
                    break;
                }
                case 60005: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Order state net error!");
                    break;
                }
                default: {
                    if (payInfo != null) {
                        WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
                    }
                    LogTools.e(TAG, "pay returnCode: Order unknown error!");
                    break;
                }
            }
        } else {
            if (payInfo != null) {
                WXControlCenter.getInstance().onPayFailure("支付失败", payInfo.getOrderId());
            }
            LogTools.e(TAG, "pay returnCode:!" + exception.getMessage());
        }
        return returnResult;
    }

    /**
     * Result of checkOrder: onSuccess after the server confirms status 0, onFailure with a short
     * message for a network error or a rejected order.
     */
    private interface OrderInterface {
        void onSuccess();

        void onFailure(String message);
    }
}
