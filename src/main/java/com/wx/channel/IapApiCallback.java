/*
 * Generic result callback: onSuccess carries the typed result, and onFail carries the exception.
 */
package com.wx.channel;

/**
 * 渠道商提供Pay Server接口回调接口。
 *
 */
public interface IapApiCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
