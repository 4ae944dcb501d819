package com.wx.platform.control;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wx.channel.utils.PropertiesHelper;
import com.wx.common.tools.SpTools;
import com.wx.platform.abs.IApplication;
import com.wx.platform.abs.IChannel;
import com.wx.platform.callback.WXActivityListener;
import com.wx.platform.callback.WXUserCallBackListener;
import com.wx.platform.model.AdvData;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.platform.model.WXUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK platform that loads the channel plug-in: it forwards the game's calls to
 * the channel and the game activity's lifecycle to the channel's WXActivityListener, and prints
 * each callback the channel sends, keeping them in order in events.
 */
public class WXControlCenter {
    public static Activity currentActivity;
    private static WXControlCenter sInstance;

    /** One line a callback, such as "onInitSuccess" or "onPayFailure 支付取消 order-1". */
    public final List<String> events = new ArrayList<>();
    private IChannel channel;
    private WXActivityListener activityListener;
    private WXSetting wxSetting;
    private SubmitData submitData;

    public static synchronized WXControlCenter getInstance() {
        if (sInstance == null) {
            sInstance = new WXControlCenter();
        }
        return sInstance;
    }

    /**
     * From the game's Application.onCreate: loads the channel's application and channel classes
     * by name, as the platform does with whichever channel is packed with the game.
     */
    public void onApplicationCreate(Application application) {
        try {
            IApplication channelApplication = (IApplication) Class.forName("com.wx.channel.ChannelApplication")
                    .getDeclaredConstructor().newInstance();
            channelApplication.onCreate(application);
            channel = (IChannel) Class.forName("com.wx.channel.Channel").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no channel plug-in", e);
        }
    }

    public void setActivityListener(WXActivityListener listener) {
        activityListener = listener;
    }

    public void onCreate(Activity activity) {
        currentActivity = activity;
        if (activityListener != null) {
            activityListener.onCreate(activity);
        }
    }

    public void onResume(Activity activity) {
        currentActivity = activity;
        if (activityListener != null) {
            activityListener.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (activityListener != null) {
            activityListener.onPause(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activityListener != null) {
            activityListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** Reads the settings from assets/wxsdk.ini and hands them to the channel. */
    public void init(Activity activity) {
        wxSetting = new WXSetting(PropertiesHelper.getInstance().getConfigMap(activity));
        SpTools.getInstance().putString("platform_url", wxSetting.getString("platform_url"));
        channel.init(activity, wxSetting);
    }

    public void login(Activity activity) {
        channel.login(activity);
    }

    public void switchAccount(Activity activity) {
        channel.switchAccount(activity);
    }

    public void logout(Activity activity) {
        channel.logout(activity);
    }

    public void pay(Activity activity, WXPayInfo payInfo) {
        channel.pay(activity, payInfo);
    }

    public void submitRoleData(Activity activity, SubmitData data) {
        submitData = data;
        channel.submitRoleData(activity, data);
    }

    public WXSetting getWxSetting() {
        return wxSetting;
    }

    public SubmitData getSubmitData() {
        return submitData;
    }

    public void onInitSuccess() {
        record("onInitSuccess");
    }

    /** Builds the user of a channel login; a null listener hands it to the game at once. */
    public void onLoginNew2(String playerId, String displayName, String openId, Map<String, String> params,
                            WXUserCallBackListener listener) {
        WXUser user = new WXUser(playerId, displayName, openId);
        if (listener != null) {
            listener.authenticate(user);
        } else {
            onLoginSuccess(user);
        }
    }

    public void onLoginSuccess(WXUser user) {
        record("onLoginSuccess " + user);
    }

    public void onLoginFailure(String message) {
        record("onLoginFailure " + message);
    }

    public void onLogoutSuccess() {
        record("onLogoutSuccess");
    }

    public void onPaySuccess(String orderId) {
        record("onPaySuccess " + orderId);
    }

    public void onPayFailure(String message, String orderId) {
        record("onPayFailure " + message + " " + orderId);
    }

    public void onTimeOver() {
        record("onTimeOver");
    }

    public void postAdv(Activity activity, AdvData advData) {
        record("postAdv " + advData);
    }

    void record(String event) {
        events.add(event);
        System.out.println("[platform] " + event);
    }
}
