package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for the failure of an HMS call, carrying its status.
 */
public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super("status code " + status.getStatusCode());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }

    public Status getStatus() {
        return status;
    }
}
