/*
 * Builds an ad event record from the control center's submitted role data and hands it to the
 * control center for posting. Nothing is posted once setDisablePostAdLog(true) has been called.
 * Subclasses share this flag and the fixed network id.
 */
package com.wx.ad.channel;

import android.text.TextUtils;
import android.util.Log;

import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.AdvData;
import com.wx.platform.model.SubmitData;

public class CBaseAdSdk {
    protected boolean disablePostAdLog = false;
    private final String CHANNEL_INFO = "huawei";
    public boolean isDisablePostAdLog() {
        return disablePostAdLog;
    }

    public void setDisablePostAdLog(boolean disablePostAdLog) {
        this.disablePostAdLog = disablePostAdLog;
    }

    /**
     * Ignores its argument and returns 7 for every input; callers pass this value as the last
     * argument of postAdLog.
     */
    public int getNetworkId(int platformSourceId){
        final int NETWORK_ID = 7;//取需要的参数
        Log.i("wx_CBaseAdSdk","getNetworkId ===> "+platformSourceId);
        return NETWORK_ID;
    }
    /**
     * codeSeatClick becomes status 1 when true and 0 otherwise. The record is dropped without
     * posting if the control center returns null for its submitted role data.
     */
    public void postAdLog(boolean codeSeatClick, String codeSeatId, String advPostion, int platformSource) {
        //参数最后一个platformSource参数就是网络ID，取值根据 getNetworkId 方法
        if (disablePostAdLog){
            Log.i("wx_CBaseAdSdk","disablePostAdLog is "+disablePostAdLog);
            return;
        }
        SubmitData submitData = WXControlCenter.getInstance().getSubmitData();
        if (submitData == null) {
            Log.e("wx_CBaseAdSdk","submitData is null");
            return;
        }

        AdvData advData = new AdvData();
        advData.setStatus(codeSeatClick?1:0);
        advData.setZoneId(submitData.getZoneId());
        advData.setRoleId(submitData.getRoleId());
        advData.setRoleName(submitData.getRoleName());
        advData.setRoleLevel(submitData.getRoleLevel());
        //点击链接类型，通用固定为“2”
        advData.setLinkType("2");
        advData.setLinkCode(codeSeatId);
        advData.setChannelInfo(CHANNEL_INFO);
        advData.setVip(submitData.getVip());

        // A null or empty position is replaced by "default", so both "" and null are posted as
        // default.
        advData.setAdvPosition(TextUtils.isEmpty(advPostion)?"default":advPostion);
        advData.setUnitName("--");
        //广告对接平台, 3:华为广告
        advData.setPlatformId(3);
        advData.setPlatformSourceId(platformSource);

        WXControlCenter.getInstance().postAdv(WXControlCenter.currentActivity,advData);
    }

}
