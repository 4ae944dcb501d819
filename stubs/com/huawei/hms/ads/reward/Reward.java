package com.huawei.hms.ads.reward;

/**
 * Stand-in for the reward a rewarded ad grants.
 */
public class Reward {
}
