/*
 * Lazily creates one shared instance and starts the HMS ads SDK once per process; later init calls
 * only log and return, because the static flag stays set.
 */
package com.wx.ad.channel;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.HwAds;

public class CAdSdk extends CBaseAdSdk{
    private final String TAG = "wx_cCAdSdk_huawei";
    private static CAdSdk sInstance = null;
    private static boolean isInited = false;
    private final String SDK_VERSION = "1.0.0";
    private CAdSdk(){

    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each building one.
     */
    public static CAdSdk getInstance(){
        if(sInstance == null){
            synchronized (CAdSdk.class){
                if(sInstance == null){
                    sInstance = new CAdSdk();
                }
            }
        }

        return sInstance;
    }

    public void init(Activity activity, String appId, String placementId) {
        Log.i(TAG,isInited +" init... "+SDK_VERSION);
        if (isInited){
            return;
        }

        isInited = true;
        HwAds.init(activity);
    }
}
