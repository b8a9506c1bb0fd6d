/*
 * Single completion callback; when isSuccess is false, the exception carries the outcome instead
 * of data.
 */
package com.nd.sdp.donate.base;

public interface ICallback<T> {
    void onCompleted(boolean isSuccess, T data, Exception exception);
}
