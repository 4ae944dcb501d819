package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for the HMS answer to a purchase request: a status whose resolution is the purchase
 * screen.
 */
public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
