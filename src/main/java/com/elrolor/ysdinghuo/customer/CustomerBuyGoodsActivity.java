/*
 * Shows the client goods web page in a full-screen YSDHWebView, with BaseWebActivity doing the
 * loading through the hooks overridden here.
 */
package com.elrolor.ysdinghuo.customer;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class CustomerBuyGoodsActivity extends BaseWebActivity {


    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        // No bar is shown, matching the no-title layout injected above.
        return false;
    }

    @Override
    public void initViews() {

        // Set before the parent's initViews runs, so the page address is already in place.
        baseUrl = UrlConstants.BASE_WEBAPP_URL + "/ClientGoods";
        super.initViews();
    }

    @Override
    public void bindEvents() {

    }

    @Override
    public void initData() {
        // Without a customer bean the activity closes and skips the parent's data loading.
        if(mCustomerBean==null){
            finish();
        }else{
            super.initData();
        }
    }

    @Override
    public YSDHWebView getWebView() {
        // Hands the injected view to the base class.
        return webView;
    }
}
