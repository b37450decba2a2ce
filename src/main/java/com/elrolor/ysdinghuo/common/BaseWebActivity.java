/*
 * Runs the web app in one YSDHWebView and serves as the native side of its bridge: the page calls
 * into this activity through the OnJsInvokeListener overrides. initViews reads the launch extras
 * (url, wxpay flag, extra info, Referer header, customer). initData then takes the subclass's web
 * view, attaches a JSMethod bridge, installs a WebViewClient that hands payment and dial schemes
 * to other apps, loads the start URL and registers a local broadcast receiver. A URL from a
 * notification or broadcast waits in m_url until the first page finishes, because isFinished
 * decides whether it loads at once. isPaying marks an external payment so onResume can ask the
 * page to refresh.
 */
package com.elrolor.ysdinghuo.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.provider.order.OrderService;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.OnJsInvokeListener;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.auth.RegisterWebActivity;
import com.elrolor.ysdinghuo.customer.ScanOrderActivity;
import com.elrolor.ysdinghuo.goods.GoodsShareManager;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.ysdinghuo.webapp.FileUtil;
import com.elrolor.ysdinghuo.webapp.OpenFileUtil;
import com.elrolor.ysdinghuo.webapp.WebHaveTitleActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import allelin.HomeActivity;

public abstract class BaseWebActivity extends BaseActivity implements OnJsInvokeListener {

    /**
     * initData caches the result in mWebView, and cleanCache calls it again, so it should keep
     * returning the same view.
     */
    public abstract YSDHWebView getWebView();

    /**
     * Read from the static UrlConstants value when the instance is built; later login or role
     * switches change that static but not this field. A non-empty "url" extra replaces it.
     */
    protected String baseUrl = UrlConstants.BASE_WEBAPP_URL;

    /**
     * Set from the "wxpay" extra. When true, the order-detail page closes on back instead of
     * navigating, and onStart reloads it.
     */
    private boolean isWXPay;

    private String extraInfo;

    /**
     * When non-empty, sent as the Referer header on the load made from initData or from a payment
     * onNewIntent.
     */
    private String headerStr;

    private boolean isNotFirst;

    protected CustomerRankingBean mCustomerBean;

    protected RelativeLayout loadingView;

    protected View rootView;

    private YSDHWebView mWebView;

    /**
     * Holds 0 or 1. It is set to 1 when a payment scheme or payment page is launched, and onResume
     * clears it after requesting a refresh.
     */
    private int isPaying = 0;

    /**
     * The pending deep-link URL, from the "notification_url" extra or a broadcast. It is set to
     * null once loaded so it loads only one time.
     */
    private String m_url = null;

    private MyBroadcastReceiver mMyBroadcastReceiver;

    /**
     * Becomes true at the first onPageFinished and never goes back to false. Until then, pending
     * URLs wait in m_url instead of loading over the start page.
     */
    private boolean isFinished = false;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    /**
     * Subclasses that override this must call it, because initData relies on baseUrl, headerStr,
     * extraInfo and mCustomerBean being set here.
     */
    @CallSuper
    @Override
    public void initViews() {
        rootView = findViewById(R.id.root_view);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
        if (getIntent() != null) {
            String urlStr = getIntent().getStringExtra("url");
            isWXPay = getIntent().getBooleanExtra("wxpay", false);
            extraInfo = getIntent().getStringExtra("extra");
            headerStr = getIntent().getStringExtra("header");
            mCustomerBean = (CustomerRankingBean) getIntent().getSerializableExtra("customer");
            // A missing or empty "url" extra keeps the default web app URL.
            if (TextUtil.isNotEmpty(urlStr)) {
                baseUrl = urlStr;
            }
        }
    }

    @Override
    public void bindEvents() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes every later getIntent call, in this method and
        // elsewhere, see the new extras.
        setIntent(intent);
        m_url = getIntent().getStringExtra("notification_url");
        //点通知
        Log.e("BaseWebActivity", "=======onNewIntent====url=" + m_url);
        // The URL loads at once only if it is http or https and the first page has finished.
        // Otherwise it stays in m_url, and the first onPageFinished picks it up.
        if (TextUtil.isNotEmpty(m_url) && (m_url.startsWith("http:") || m_url.startsWith("https:")) && isFinished) {
            mWebView.loadUrl(m_url);
            m_url = null;
        }
        isWXPay = getIntent().getBooleanExtra("wxpay", false);
        // Only payment re-entries reload the web view. Any other new intent keeps the current
        // page.
        if (isWXPay) {
            String urlStr = getIntent().getStringExtra("url");
            isWXPay = getIntent().getBooleanExtra("wxpay", false);
            extraInfo = getIntent().getStringExtra("extra");
            headerStr = getIntent().getStringExtra("header");
            mCustomerBean = (CustomerRankingBean) getIntent().getSerializableExtra("customer");
            if (TextUtil.isNotEmpty(urlStr)) {
                baseUrl = urlStr;
            }
            // With a Referer, a fresh bridge carrying the updated customer and extra info is added
            // before loading. isPaying is also set, so returning to this activity triggers a page
            // refresh.
            if (TextUtil.isNotEmpty(headerStr)) {
                isPaying = 1;
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", headerStr);
                JSMethod jsMethod = new JSMethod(baseUrl, 1, this);
                jsMethod.setCustomer(mCustomerBean);
                jsMethod.setExtraInfo(extraInfo);
                mWebView.addJsMethod(jsMethod);
                mWebView.loadUrl(baseUrl, extraHeaders);
            } else {
                mWebView.loadUrl(baseUrl);
            }
        }
    }

    @Override
    public void initData() {
        // Taken from the launch intent, so a notification that starts this activity is loaded
        // after the start page finishes.
        m_url = getIntent().getStringExtra("notification_url");
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        mWebView = getWebView();
        // Registers this activity as the listener, so page calls arrive in the override methods
        // further down.
        JSMethod jsMethod = new JSMethod(baseUrl, 1, this);
        jsMethod.setCustomer(mCustomerBean);
        jsMethod.setExtraInfo(extraInfo);
        mWebView.addJsMethod(jsMethod);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.w("BaseWebActivity", "webview =====>onPageFinished() url : " + url);
                LoadingDialog.dismissDialog();
                super.onPageFinished(view, url);
                // Runs only on the first finish. Example: the start page finishes, isFinished
                // becomes true and m_url loads; when that page finishes, this branch is skipped,
                // so the loads cannot loop.
                if (!isFinished) {
                    isFinished = true;
                    //第一次加载成功
                    if (TextUtil.isNotEmpty(m_url)) {
                        mWebView.loadUrl(m_url);
                        m_url = null;
                    }
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.w("BaseWebActivity", "webview =====>onPageStarted() url : " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.w("BaseWebActivity", "webview =====>shouldOverrideUrlLoading() url : " + url);
                boolean result;
                // If an app resolves the alipays scheme, it is launched and true stops the web
                // view. If none resolves, false lets the web view handle the URL itself.
                if (url != null && url.startsWith("alipays://platformapi/startApp")) {
                    boolean isAliInstall = checkAliPayInstalled(BaseWebActivity.this);
                    if (isAliInstall) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        result = true;
                    } else {
                        result = false;
                    }
                } else if (url != null && url.startsWith("weixin://wap/pay?")) {
                    // Returns true even when startActivity throws, so the web view never tries to
                    // load the weixin scheme; the toast is shown instead. On success isPaying is
                    // set so onResume refreshes the page when the user comes back.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        isPaying = 1;
                        result = true;
                    } catch (Exception e) {
                        result = true;
                        ToastManager.getInstance().showRichToast(BaseWebActivity.this, "未安装微信", R.mipmap.common_icon_toast_caution);
                    }
                } else if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    result = true;
                } else {
                    // Every other URL gets the default WebViewClient decision.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }
        });

        // The Referer lets the start page see where the request came from. Payment URLs opened
        // through wxH5Pay carry one here.
        if (TextUtil.isNotEmpty(headerStr)) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", headerStr);
            mWebView.loadUrl(baseUrl, extraHeaders);
        } else {
            mWebView.loadUrl(baseUrl);
        }
        // Listens for the "com.elrolor.ysdinghuo.open.url" action through LocalBroadcastManager,
        // so only senders in this process reach it. onDestroy unregisters it.
        mMyBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elrolor.ysdinghuo.open.url");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMyBroadcastReceiver, intentFilter);
    }

    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity handles the alipays scheme.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a normal resume isPaying is 0 and nothing happens. After returning from a payment app
        // it asks the page to refresh once.
        if (isPaying > 0) {
            reload();
            isPaying = 0;
        }
    }

    @Override
    public void onBackPressed() {
        goToBack();
    }

    /**
     * Matches the top-level tab pages by prefix including "?", so "/Shop?a=1" matches and a bare
     * "/Shop" does not. The OAuth URL must match exactly. It compares against the current static
     * base URL, which login and role switches change.
     */
    private boolean isHomaPage() {
        String url = mWebView.getUrl();
        return TextUtil.isNotEmpty(url) &&
                (url.startsWith(UrlConstants.BASE_WEBAPP_URL + "/Shop?") ||  //商城页
                        url.startsWith(UrlConstants.BASE_WEBAPP_URL + "/GoodsList?") ||  //商品页
                        url.startsWith(UrlConstants.BASE_WEBAPP_URL + "/OrderList?") ||  //订单页
                        url.startsWith(UrlConstants.BASE_WEBAPP_URL + "/CartList?") ||   //购物车页
                        url.startsWith(UrlConstants.BASE_WEBAPP_URL + "/User?") ||
                        url.equals(UrlConstants.BASE_OAUTH_WEB_URL)
                );
    }

    /**
     * Checks run in this order: tab pages close the activity, the order detail gets special
     * handling, other pages step back in history (except client goods pages, which close), and
     * anything without history closes.
     */
    private void goToBack() {
        if (isHomaPage()) {
            finish();
        } else if (TextUtil.isNotEmpty(mWebView.getUrl()) && mWebView.getUrl().contains("/OrderDetail?")) { //订单详情页，返回时能回到首页则切到首页第二个标签，微信支付时直接关闭
            // Navigation applies only when there is history and this is not a payment flow. If
            // HomePageActivity is tracked, the activities above it are removed and tab 1 is
            // selected; otherwise the web view steps back. An exception closes the activity.
            if (mWebView.canGoBack()
                    && !isWXPay
                    ) {
                try {
                    Activity activity = MActivityManager.getInstance().getActivity(HomePageActivity.class);
                    if (activity != null) {
                        MActivityManager.getInstance().deleteTopThis(HomePageActivity.class);
                        ((HomePageActivity) activity).setCurrent(1);
                    } else {
                        mWebView.goBack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            } else {
                finish();
            }
        } else if (mWebView.canGoBack()) {
            if (mWebView.getUrl().contains("/ClientGoods")) {
                finish();
            } else {
                mWebView.goBack();
            }

        } else {
            finish();
        }
    }

    public void reload() {
        if (mWebView != null) {
            // Calls the page's refreshWebView JavaScript function instead of reloading the
            // document, so it only has an effect if the page defines that function.
            mWebView.loadUrl("javascript:refreshWebView()");
        }
    }


    //清除缓存
    @Override
    public void cleanCache() {
        // The work is posted to the UI thread because it touches the web view and starts and
        // finishes activities. The order is: clear the cache, wipe stored data, close all tracked
        // activities, start login, then finish.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().clearCache(true);
                ShareDataManager.getInstance().clean();
                ToastManager.getInstance().showToast("清除成功");
                MActivityManager.getInstance().delAllActivity();
                startActivity(new Intent(BaseWebActivity.this, LoginWebActivity.class));
                finish();
            }
        });
    }

    @Override
    public void openDoc(String url) {
        // FileUtil is given this activity before the download starts.
        FileUtil.setActivity(this);
        // Only http and https URLs are downloaded. Anything else, including null or empty, shows
        // the failure toast at once.
        if (TextUtil.isNotEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
            LoadingDialog.Build(this)
                    .setContent("正在下载")
                    .show();
            FileUtil.downLoadFile(url, new FileUtil.OnDownListener() {
                @Override
                public void onResult(String path, boolean isSuccess) {
                    if (isSuccess) {
                        open(path);
                    } else {
                        ToastManager.getInstance().showToast("打开失败");
                    }
                    // The download dialog is dismissed on both success and failure.
                    LoadingDialog.dismissDialog();
                }
            });

        } else {
            ToastManager.getInstance().showToast("打开失败");
        }
    }

    //打开
    private void open(String filePath) {
        // A null intent means OpenFileUtil produced none for this path. startActivity throws when
        // no installed app handles the file type, and that case shows the second toast.
        Intent intent = OpenFileUtil.openFileByPath(filePath);
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastManager.getInstance().showToast("未安装相应应用，打开失败!");
            }
        } else {
            ToastManager.getInstance().showToast("打开失败");
        }

    }

    @Override
    public String loadMac(String tag) {
        // Returns the JPush registration ID for this device; the tag argument does not affect the
        // result.
        return JPushInterface.getRegistrationID(BaseWebActivity.this);
    }

    /**
     * 查看原图
     */
    @Override
    public void goBigImage(int index, String urls_json) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // urls_json is a JSON array of strings that Gson turns into the list. Example: a two-URL
        // array with index 1 opens the viewer on the second image.
        ArrayList<String> listimg = new Gson().fromJson(urls_json, new TypeToken<List<String>>() {
        }.getType());
        bundle.putStringArrayList("list_image", listimg);
        bundle.putInt("index", index);
        intent.putExtra("bundle", bundle);
        intent.setClass(this, ImageViewPagerActivity.class);
        startActivity(intent);
    }

    @Override
    public void goWeb(String url, String title) {
        WebHaveTitleActivity.start(this, url, title);
    }

    @Override
    public void goPrint() {
        startActivity(new Intent(this, HomeActivity.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From Lollipop on, the multi-file callback gets FileChooserParams.parseResult, which is
        // null on cancel. Older versions use the single-Uri upload message. Each callback is
        // cleared after it is answered, so the next chooser starts with none pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == YSDHWebView.REQUEST_SELECT_FILE && mWebView.getFilePathCallback() != null) {
                mWebView.getFilePathCallback().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mWebView.setFilePathCallBack(null);
            }
        } else {
            if (requestCode == YSDHWebView.FILECHOOSER_RESULTCODE) {
                if (null == mWebView.getUploadMessage()) {
                    return;
                }
                // A cancelled pick or missing data hands null to the page, which ends that upload
                // request.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mWebView.getUploadMessage().onReceiveValue(result);
                mWebView.setUploadMessage(null);
            } else {
                // Below Lollipop, any other request code shows this toast.
                ToastManager.getInstance().showToast("Failed to Upload Image");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMyBroadcastReceiver);
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A new broadcast overwrites any URL still pending, so only the latest one survives
            // until the first page finishes.
            m_url = intent.getStringExtra("url");
            Log.e("BaseWebActivity", "m_url=====" + m_url + ",isFinished=" + isFinished);
            // before the first page has finished, onPageFinished loads the pending url
            if (isFinished) {
                mWebView.loadUrl(m_url);
                m_url = null;
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // After a payment app hands control back, the order detail page is reloaded at its current
        // URL so it shows the new order state. This happens only in a wxpay flow on a URL
        // containing "/OrderDetail?order_=".
        if (mWebView != null && isWXPay && TextUtil.isNotEmpty(mWebView.getUrl()) && mWebView.getUrl().contains("/OrderDetail?order_=")) {
            mWebView.loadUrl(mWebView.getUrl());
        }
    }

    @Override
    public void onPageChange(String url, String title, String extra) {
        // Cart-scan URLs open the native scan activity. Every other URL opens a new untitled web
        // activity carrying the url, the extra info and the customer when one is set.
        if (TextUtil.isNotEmpty(url) && url.contains("CartScanList")) {
            Intent intent = new Intent(this, ScanOrderActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("extra", extra);
            intent.putExtra("customer", mCustomerBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WebNoTitleActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("extra", extra);
            if (mCustomerBean != null) {
                intent.putExtra("customer", mCustomerBean);
            }
            startActivity(intent);
        }
    }

    @Override
    public void goodsShare(GoodsBean goodsBean) {
        // The share panel is shown anchored to rootView, which initViews looked up.
        GoodsShareManager.newManager(this)
                .setData(goodsBean)
                .show(rootView);

    }

    @Override
    public void goBack() {
        goToBack();
    }

    //去设置页
    @Override
    public void goSetting() {
        Intent intent = new Intent(this, SettingActivity.class);
        // The user info is passed as JSON under "userinfo" only when the OAuth service has a
        // signed-in user.
        UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null) {
            intent.putExtra("userinfo", new Gson().toJson(userInfoBean));
        }
        startActivity(intent);
    }

    //去注册页
    @Override
    public void goRegister() {
        Intent intent = new Intent(this, RegisterWebActivity.class);
        // The "formHome" extra is always true here.
        intent.putExtra("formHome", true);
        startActivity(intent);
    }

    //退出登录
    @Override
    public void logout(String message) {
        // The login screen is started before HomePageActivity is removed and this activity
        // finishes. The message argument is not shown.
        startActivity(new Intent(this, LoginWebActivity.class));
        MActivityManager.getInstance().delACT(HomePageActivity.class);
        finish();
    }

    //打电话
    @Override
    public void callPhone(String phone) {
        YSDHUtil.callPhone(this, phone);
    }

    //刷新上一页
    @Override
    public void refreshLastWeb() {
        // Refreshes the activity the manager returns for index -2, using the same JavaScript
        // refresh as reload, and only when that activity is a BaseWebActivity.
        Activity activity = MActivityManager.getInstance().getActivityByIndex(-2);
        if (activity != null && activity instanceof BaseWebActivity) {
            ((BaseWebActivity) activity).reload();
        }
    }

    @Override
    public void goExpericenHome(String userInfo) {
        // Switches the global web base URL to the manager URL before opening the native home.
        // baseUrl fields of other open instances keep their old value.
        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
        Intent intent = new Intent(this, HomePageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void goOrderList() {
        try {
            // Brings up tab 1 of an existing HomePageActivity. If none is tracked, nothing
            // happens.
            Activity activity = MActivityManager.getInstance().getActivity(HomePageActivity.class);
            if (activity != null) {
                MActivityManager.getInstance().deleteTopThis(HomePageActivity.class);
                ((HomePageActivity) activity).setCurrent(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean changeRole(String urerInfo) {
        // The stored user info is updated first, so the type read next reflects the new role.
        YSSDK.getService(OAuthService.class).updateUserInfo(urerInfo);
        UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        // Type 3 goes to the buyer web app. Any other type goes to the manager web app, opened as
        // an untitled web activity when isManagerH5 is set and as the native home otherwise. Every
        // branch finishes this activity and returns true.
        if (userInfoBean.getType_() != 3) {
            if (UrlConstants.isManagerH5) {
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                WebNoTitleActivity.start(this, UrlConstants.BASE_WEBAPP_URL);
            } else {
                MActivityManager.getInstance().delACT(HomePageActivity.class);
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                Intent intent = new Intent(BaseWebActivity.this, HomePageActivity.class);
                startActivity(intent);
            }
            finish();
        } else {
            UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
            WebNoTitleActivity.start(this, UrlConstants.BASE_WEBAPP_URL);
            finish();
        }
        return true;
    }

    @Override
    public void wxH5Pay(String orderId) {
        // Asks the order service for the payment page URL and opens it in a new web activity
        // flagged wxpay. Its Referer is the buyer URL with every "/shop" removed; for example
        // "X/shop" becomes "X". Failures show the server message, and exceptions are only printed.
        YSSDK.getService(OrderService.class).bulidWeiXinH5PayParams(orderId, new YRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(BaseWebActivity.this, WebNoTitleActivity.class);
                intent.putExtra("url", result);
                intent.putExtra("wxpay", true);
                intent.putExtra("header", UrlConstants.WebURLBuyer.replace("/shop", ""));
                startActivity(intent);
            }

            @Override
            public void onFailed(int code, String message) {
                ToastManager.getInstance().showToast(message);
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public String getUserInfo() {
        UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        // Returns JSON for the signed-in user, or an empty string when there is none.
        return userInfoBean != null ? new Gson().toJson(userInfoBean) : "";
    }

    @Override
    public void h5LoginSuccess(UserInfoBean userInfoBean) {
        // Both activities are removed before branching, so a null bean only clears them and leaves
        // this activity open.
        MActivityManager.getInstance().delACT(HomePageActivity.class);
        MActivityManager.getInstance().delACT(SettingActivity.class);
        if (userInfoBean != null) {
            setPushTag(userInfoBean);
            // Uses the same routing by type as changeRole: type 3 goes to the buyer web app and
            // any other type goes to the manager side.
            if (userInfoBean.getType_() != 3) {
                if (UrlConstants.isManagerH5) {
                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                    WebNoTitleActivity.start(this, UrlConstants.BASE_WEBAPP_URL);
                    finish();
                } else {
                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                    Intent intent = new Intent(this, HomePageActivity.class);
                    // The native home receives the stored "user_info" value as its "data" extra.
                    intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                    startActivity(intent);
                    finish();
                }
            } else {
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                WebNoTitleActivity.start(this, UrlConstants.BASE_WEBAPP_URL);
                finish();
            }
        }

    }

    @Override
    public void bindPhoneSuccess(String phone) {

    }
}
