package com.wx.platform.abs;

import android.app.Activity;

import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;

/**
 * Stand-in for the SDK platform's channel contract: the calls the platform forwards to the
 * channel plug-in it loads.
 */
public abstract class IChannel {
    public abstract void init(Activity activity, WXSetting wxSetting);

    public abstract void login(Activity activity);

    public abstract void switchAccount(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, WXPayInfo wxPayInfo);

    public abstract void submitRoleData(Activity activity, SubmitData submitData);
}
