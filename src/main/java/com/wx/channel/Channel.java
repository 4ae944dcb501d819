/*
 * Implements the platform channel interface by passing every operation, with its arguments
 * unchanged, to the Platform singleton. Constructing it also registers Platform's activity
 * listener.
 */
package com.wx.channel;

import android.app.Activity;

import com.wx.platform.abs.IChannel;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;

/**
 * Channel类
 * 功能：初始化Channel，提供插件功能
 */
public class Channel extends IChannel {
    /**
     * Registration happens at construction, so it is done before init can be called on this
     * instance.
     */
    public Channel() {
        Platform.getInstance().setActivityListener();
    }

    @Override
    public void init(Activity activity, WXSetting wxSetting) {
        Platform.getInstance().init(activity, wxSetting);
    }

    @Override
    public void login(Activity activity) {
        Platform.getInstance().login(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        Platform.getInstance().switchAccount(activity);
    }

    @Override
    public void logout(Activity activity) {
        Platform.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, WXPayInfo wxPayInfo) {

        Platform.getInstance().pay(activity, wxPayInfo);
    }


    //提交游戏角色数据
    @Override
    public void submitRoleData(final Activity activity, SubmitData submitData) {
        Platform.getInstance().submitRoleData(activity, submitData);
    }
}
