package com.huawei.hms.iap.entity;

/**
 * Stand-in for the answer that an owned purchase was consumed.
 */
public class ConsumeOwnedPurchaseResult {
}
