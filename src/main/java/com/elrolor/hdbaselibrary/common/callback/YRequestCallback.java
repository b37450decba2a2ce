/*
 * Request outcome callbacks: success data, a failure code with message, or an exception.
 */
package com.elrolor.hdbaselibrary.common.callback;

public interface YRequestCallback<T> {

    void onSuccess(T data);

    void onFailed(int code, String message);

    void onException(Throwable throwable);
}
