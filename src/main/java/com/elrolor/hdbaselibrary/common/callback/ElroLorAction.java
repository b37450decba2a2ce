/*
 * RxJava error action that forwards a throwable to the callback's onException. It does nothing
 * when the callback is null.
 */
package com.elrolor.hdbaselibrary.common.callback;

import rx.functions.Action1;

public class ElroLorAction implements Action1<Throwable> {

    private YRequestCallback callback;

    public ElroLorAction(YRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        if (callback != null) {
            callback.onException(throwable);
        }
    }
}
