/*
 * Runs the phone binding page in a web view for a given store and account, and returns RESULT_OK
 * once the page reports a bound phone.
 */
package com.elrolor.ysdinghuo.setting;

import android.net.Uri;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class BindPhoneWebActivity extends BaseWebActivity {

    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    private int companyId;
    private String login;


    /**
     * 返回本页使用的webview
     */
    @Override
    public YSDHWebView getWebView() {

        return webView;
    }

    @Override
    public void initViews() {


        super.initViews();
        if (getIntent() != null) {
            // companyId falls back to 0 when the extra is absent and becomes part of the store
            // host name. The login is URL-encoded into the query string.
            companyId = getIntent().getIntExtra("company", 0);
            login = getIntent().getStringExtra("login");
        }

        // isDev picks the test host over http or the production host over https.
        if (UrlConstants.isDev){//测试地址
            baseUrl = "http://store"+companyId+".dev-shop.example/bind?login_="+Uri.encode(login);
        }else {
            baseUrl = "https://store"+companyId+".shop.example/bind?login_="+Uri.encode(login);
        }

    }

    @Override
    public void bindPhoneSuccess(String phone) {
        super.bindPhoneSuccess(phone);
        setResult(RESULT_OK);
        finish();
    }
}
