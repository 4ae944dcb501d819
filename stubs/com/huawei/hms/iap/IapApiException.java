package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for the failure of an HMS in-app purchase call.
 */
public class IapApiException extends ApiException {
    public IapApiException(Status status) {
        super(status);
    }
}
