package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for the JOS client: init succeeds unless a test has set the status code the next init
 * fails with.
 */
public class JosAppsClient {
    /** Status code of the next init's failure, 0 for none; set only by a test, used once. */
    public static int nextInitFailure;
    /** The parameters of the last init, with its anti-addiction callback. */
    public static AppParams lastParams;

    public Task<Void> init(AppParams appParams) {
        lastParams = appParams;
        int code = nextInitFailure;
        nextInitFailure = 0;
        if (code != 0) {
            return Task.failure(new ApiException(new Status(code, null)));
        }
        return Task.success(null);
    }
}
