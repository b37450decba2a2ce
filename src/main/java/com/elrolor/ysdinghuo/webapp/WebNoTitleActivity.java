/*
 * Shows a web page in a title-less screen, reading the page address from the "url" extra. A
 * notification launch passes the base web-app address as "url" and carries its own link in a
 * separate "notification_url" extra. Setup builds a config manager and starts an update check, and
 * the base class gets the web view through getWebView.
 */
package com.elrolor.ysdinghuo.webapp;

import android.content.Context;
import android.content.Intent;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.common.ConfigManager;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;
import com.elrolor.ysdinghuo.home.AppVersionManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class WebNoTitleActivity extends BaseWebActivity {

    /**
     * Bound from the layout by xUtils view injection, so it stays null until the content view is
     * set; getWebView returns this field.
     */
    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;


    private ConfigManager configManager;


    public static void start(Context context, String url){
        Intent intent=new Intent(context, WebNoTitleActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public static void startWithNotification(Context context, String notification_url){
        Intent intent=new Intent(context, WebNoTitleActivity.class);
        intent.putExtra("url", UrlConstants.BASE_WEBAPP_URL);
        intent.putExtra("notification_url",notification_url);
        // NEW_TASK lets a non-activity context start this screen; SINGLE_TOP reuses an instance
        // already on top instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        configManager = new ConfigManager(this);
        //检测升级
        addSubscription(AppVersionManager.get(this).checkUpdate(5*1000));
    }

    @Override
    public YSDHWebView getWebView() {
        return webView;
    }
}
