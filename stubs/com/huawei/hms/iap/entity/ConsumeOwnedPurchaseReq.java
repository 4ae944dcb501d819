package com.huawei.hms.iap.entity;

/**
 * Stand-in for the HMS request to consume an owned purchase.
 */
public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
