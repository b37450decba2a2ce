/*
 * Opens an order's detail page in a web view: start builds the page address from the order id and
 * passes it as the "url" extra, and getWebView hands the injected web view to BaseWebActivity.
 */
package com.elrolor.ysdinghuo.order;

import android.content.Context;
import android.content.Intent;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class OrderDetailActivity extends BaseWebActivity {

    /**
     * Set by xUtils view injection from the content layout, never assigned in this class.
     */
    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    public static void start(Context context,long orderId){
        Intent intent = new Intent(context,OrderDetailActivity.class);
        // For example, orderId 42 gives BASE_WEBAPP_URL followed by "/OrderDetail?order_=42".
        intent.putExtra("url",UrlConstants.BASE_WEBAPP_URL+"/OrderDetail?order_="+orderId);
        context.startActivity(intent);
    }

    @Override
    public YSDHWebView getWebView() {
        return webView;
    }
}
