/*
 * Handles the application lifecycle for the channel: onCreate hands the application object to the
 * HMS utility, and the other two hooks do nothing.
 */
package com.wx.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.wx.platform.abs.IApplication;

/**
 * ChannelApplication类
 * 功能：初始化Application，提供插件功能
 */
public class ChannelApplication implements IApplication {

    /**
     * Application的onCreate方法
     *
     * @param application application对象
     */
    @Override
    public void onCreate(Application application) {
        // application就是游戏程序的application对象
        HuaweiMobileServicesUtil.setApplication(application);
    }

    /**
     * Both remaining lifecycle hooks take no action.
     */
    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
