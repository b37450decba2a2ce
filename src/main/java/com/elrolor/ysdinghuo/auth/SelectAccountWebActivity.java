/*
 * Opens the web company-selection page. When both an account and an auth code arrive in the
 * launching intent, it passes them to the page as URL query parameters.
 */
package com.elrolor.ysdinghuo.auth;

import android.net.Uri;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class SelectAccountWebActivity extends BaseWebActivity {

    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @Override
    public YSDHWebView getWebView() {
        return webView;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Derives the page address like the register screen, replacing every "/login" in the OAuth
        // web URL and appending "/company".
        baseUrl = UrlConstants.BASE_OAUTH_WEB_URL.replace("/login", "") + "/company";
        if(getIntent() != null) {
            String loginStr = getIntent().getStringExtra("account");
            String authcode = getIntent().getStringExtra("authcode");
            // Both extras must be non-empty, or the bare address is kept; one value without the
            // other never reaches the query.
            if(TextUtil.isNotEmpty(loginStr) && TextUtil.isNotEmpty(authcode)) {
                // Uri.encode percent-escapes each value, so "a b&c" becomes "a%20b%26c" and cannot
                // break the query into extra parameters.
                baseUrl = baseUrl + "?currentUser=" + Uri.encode(loginStr) + "&authCode=" + Uri.encode(authcode);
            }
        }
    }
}
