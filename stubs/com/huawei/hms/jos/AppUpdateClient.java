package com.huawei.hms.jos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for the JOS update client: compares the installed version with the version the store
 * offers, which is none unless a test sets it.
 */
public class AppUpdateClient {
    /** Version code the store offers, 0 for none; set only by a test. */
    public static int storeVersionCode;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (storeVersionCode > installed) {
                intent.putExtra("updatesdk_update_info", new ApkUpgradeInfo(context.getPackageName(), storeVersionCode));
            }
        } catch (PackageManager.NameNotFoundException e) {
            callBack.onUpdateStoreError(-1);
            return;
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean mustUpdate) {
        new AlertDialog.Builder(activity)
                .setMessage("新版本: " + info)
                .setCancelable(!mustUpdate)
                .setPositiveButton("更新", null)
                .show();
    }
}
