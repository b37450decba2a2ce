/*
 * Application startup that first initializes xUtils and local storage, then applies any stored API
 * URL override. After that it sets up the SDK with the WeChat and QQ ids, starts push and
 * registers activity tracking.
 */
package com.elrolor.ysdinghuo;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.config.ReplaceApiActivity;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.constants.WXConstant;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.x;

public class YSApplication extends Application {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static boolean isFirstIn;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ShareDataManager.getInstance().init(this, "ysdinghuo");
        // Storage must be initialized before this read. An empty stored value keeps the default
        // URL. Any override is applied before YSSDK.init runs.
        String api = ShareDataManager.getInstance().getPara(ReplaceApiActivity.KEY_API_URL);
        if (TextUtil.isNotEmpty(api)) {
            UrlConstants.URL = api;
        }
        YSSDK.init(this);
        YSSDK.initWeChat(WXConstant.APP_ID);
        YSSDK.initTencent(QQ_APP_ID);
        JPushInterface.init(this);
        // MActivityManager receives lifecycle callbacks for every activity from here on.
        registerActivityLifecycleCallbacks(MActivityManager.getInstance());
    }
}
