/*
 * Web page whose layout and web view are injected by xUtils annotations. It only hands the
 * injected YSDHWebView to BaseWebActivity through getWebView.
 */
package com.elrolor.ysdinghuo.customer;

import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 扫码下单页面（为客户代下单）
 */
@ContentView(R.layout.layout_activity_web_no_title)
public class ScanOrderActivity extends BaseWebActivity {

    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @Override
    public YSDHWebView getWebView() {
        return webView;
    }
}
