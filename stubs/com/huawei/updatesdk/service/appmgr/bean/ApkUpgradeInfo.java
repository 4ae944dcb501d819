package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for the update SDK's description of a newer version in the store.
 */
public class ApkUpgradeInfo implements Serializable {
    private final String packageName;
    private final int versionCode;

    public ApkUpgradeInfo(String packageName, int versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return packageName + " " + versionCode;
    }
}
