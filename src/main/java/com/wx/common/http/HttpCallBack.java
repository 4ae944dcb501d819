package com.wx.common.http;

/**
 * Result of HttpTools.doPostRequest, delivered on the main thread: onComplete for any HTTP reply,
 * onError when no reply came.
 */
public interface HttpCallBack {
    void onComplete(Response response);

    void onError(Throwable e);
}
