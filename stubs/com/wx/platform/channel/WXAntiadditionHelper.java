package com.wx.platform.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wx.platform.callback.ChannelIdQueryListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.WXSetting;

/**
 * Stand-in for the SDK platform's anti-addiction helper. The check is on when the setting
 * "wx_antiaddiction" is 1.
 */
public class WXAntiadditionHelper {
    private static WXAntiadditionHelper sInstance;

    public static synchronized WXAntiadditionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new WXAntiadditionHelper();
        }
        return sInstance;
    }

    public boolean isChecked() {
        WXSetting setting = WXControlCenter.getInstance().getWxSetting();
        return setting != null && "1".equals(setting.getString("wx_antiaddiction"));
    }

    /** Shows the message; its only button closes the game activity. */
    public void showMessageUi(final Activity activity, String message) {
        System.out.println("[platform] showMessageUi " + message);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /** The stand-in platform lets every player of this channel log in. */
    public void getChannelIdQuery(Activity activity, ChannelIdQueryListener listener) {
        listener.onCanLoginCallback();
    }
}
