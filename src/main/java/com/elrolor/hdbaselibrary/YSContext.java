/*
 * Process-wide holder for the app Context and the not-logged-in callback. init must run before any
 * getLibrary call, or getLibrary throws a RuntimeException. Calling init again replaces the
 * instance and drops any callback already set.
 */
package com.elrolor.hdbaselibrary;

import android.content.Context;

public class YSContext {

    private static YSContext library;
    private Context context;
    private OnCallBack callBack;

    public interface OnCallBack {
        void onNoLogin();
    }

    public static void init(Context context) {
        library = new YSContext();
        library.context = context;
    }

    /**
     * Network's 401 handling calls getCallBack().onNoLogin() on this instance, so setCallBack must
     * be called after init.
     */
    public static YSContext getLibrary() {
        if (library != null) {
            return library;
        } else {
            throw new RuntimeException("please invoke YSContext.init(app) before use this library");
        }
    }

    public Context getContext() {
        return context;
    }

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    public OnCallBack getCallBack() {
        return callBack;
    }
}
