/*
 * Declares the app-level calls for fetching app version info and detecting an app's first launch.
 */
package com.elrolor.ysdhlibrary.common;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;

public interface CommonService {

    void getAppInfo(YRequestCallback<AppInfoBean> callback);

    /**
     * 第一次启动app 判断
     */
    boolean isFirstStart();

}
