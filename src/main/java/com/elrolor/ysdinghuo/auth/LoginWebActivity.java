/*
 * Shows a title-less web screen whose base URL is the OAuth web address, handing its
 * layout-injected web view to the shared web activity code.
 */
package com.elrolor.ysdinghuo.auth;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class LoginWebActivity extends BaseWebActivity {

    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @Override
    public void initViews(){
        super.initViews();
        // Assigned after super.initViews(), so it replaces any base URL set during that call.
        this.baseUrl = UrlConstants.BASE_OAUTH_WEB_URL ;

    }
    @Override
    public YSDHWebView getWebView() {
        return webView;
    }
}
