package com.huawei.hms.iap.entity;

/**
 * Stand-in for the answer that in-app purchase works in the user's region.
 */
public class IsEnvReadyResult {
}
