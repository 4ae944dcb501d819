package com.huawei.hms.ads;

/**
 * Stand-in for the parameters of an ad request; the stand-in ads take none.
 */
public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
