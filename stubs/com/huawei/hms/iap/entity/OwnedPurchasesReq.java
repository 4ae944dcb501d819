package com.huawei.hms.iap.entity;

/**
 * Stand-in for the HMS request of one page of owned purchases.
 */
public class OwnedPurchasesReq {
    private int priceType;
    private String continuationToken;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getContinuationToken() {
        return continuationToken;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }
}
