/*
 * Reports the ad plugin's SDK version, logging the fixed string before returning it.
 */
package com.wx.ad;

import android.util.Log;

/*
 * 广告插件
 * @WxAdPlugin.java
 */
public class WxAdPlugin {
	private String TAG = "wx_WxAdPlugin";
	public String getSdkVersion(){
		String version = "huawei_v13.4.78.301";
		Log.i(TAG, "getSdkVersion ===> "+version);
		return version;
	}
}
