/*
 * Hosts the goods list web page in a WebView and bridges calls from that page's JavaScript to
 * native screens. init runs initData, which does three things in order: it registers a JS listener
 * for the list URL, installs a WebViewClient that hides the loading overlay when a page finishes,
 * and loads the page only if the current user holds the goods permission. Without that permission
 * the no-permission layout is shown and nothing is loaded. The JS callbacks open detail, web,
 * image, settings and login screens, download and open documents, and show the share popup. The
 * page's back request is routed to an exit confirmation dialog.
 */
package com.elrolor.ysdinghuo.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.provider.home.constant.UserPermissionConstant;
import com.elrolor.ysdhlibrary.webapp.BaseJsInvokeListener;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.common.ImageViewPagerActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.ysdinghuo.webapp.FileUtil;
import com.elrolor.ysdinghuo.webapp.OpenFileUtil;
import com.elrolor.ysdinghuo.webapp.WebHaveTitleActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;

import allelin.HomeActivity;
import allelin.printer.PrinterManager;

@ContentView(R.layout.layout_fragment_goods)
public class GoodsFragment extends BaseFragment {
    /**
     * Base web app URL plus the goods list path. It is both the key the JS listener is registered
     * under and the page loaded when permission is granted.
     */
    private String url = UrlConstants.BASE_WEBAPP_URL+"/GoodsList";

    @ViewInject(R.id.ll_no_permission)
    private LinearLayout mLayoutNoPermission;

    @ViewInject(R.id.rl_have_permission)
    private RelativeLayout mLayoutHavePermission;

    @ViewInject(R.id.rl_loading)
    private RelativeLayout rl_loading;

    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;
    /**
     * URL of the most recent page whose load finished; written only in onPageFinished.
     */
    private String currentUrl;
    /**
     * Read once in initData. A null value leads to the no-permission layout.
     */
    private UserInfoBean userInfoBean;

    private boolean isSecodePage;
    private Subscription mSubscription;

    @Override
    public void init() {
        initData();
    }

    public void initData(){
        // Shown before the listener and client are set up; onPageFinished hides it once a page has
        // loaded.
        rl_loading.setVisibility(View.VISIBLE);
        // Registered before loadUrl so that calls from the page can reach the listener from the
        // first load.
        webView.addJsMethod(new JSMethod(url, 1, new BaseJsInvokeListener() {
            @Override
            public void onPageChange(String page, String param, String extra) {
                LogUtils.w("GoodsFragment", "onPageChange: " + page );
                // Only page changes whose path contains "/GoodsDetail" open a separate untitled
                // web activity. Any other page change is only logged and stays in this WebView.
                if(page != null && page.contains("/GoodsDetail")) {
                    WebNoTitleActivity.start(getActivity(), page);
                }
            }

            @Override
            public void logout(String res) {
                // Opens the login screen and finishes the host activity, so going back does not
                // return to the goods list.
                startActivity(new Intent(getActivity(), LoginWebActivity.class));
                getActivity().finish();
            }

            @Override
            public void goPrint() {
                startActivity(new Intent(getActivity(), HomeActivity.class));
            }

            @Override
            public void cleanCache() {
                // The cache clear and the toast are posted to the UI thread, because the WebView
                // and toasts must be touched there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearCache(true);
                        ToastManager.getInstance().showToast("清除成功");
                    }
                });
            }

            @Override
            public void goBigImage(int position, String url_s) {
                Intent intent_ = new Intent()//浏览大图
                        ;
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                // url_s is a JSON array of image URLs. For example, ["a.jpg","b.jpg"] with
                // position 1 opens the viewer on b.jpg. Gson builds an ArrayList for a List type,
                // which is why the result fits the ArrayList variable.
                ArrayList<String> listimg = gson.fromJson(url_s, new TypeToken<List<String>>(){}.getType());

                // The list and start index travel inside a nested Bundle stored under the "bundle"
                // extra.
                bundle.putStringArrayList("list_image", listimg);
                bundle.putInt("index", position);
                intent_.putExtra("bundle", bundle);
                intent_.setClass(getActivity(), ImageViewPagerActivity.class);
                startActivity(intent_);
            }

            @Override
            public void goWeb(String url, String title) {
                WebHaveTitleActivity.start(getActivity(),url,title);
            }

            @Override
            public void openDoc(String title) {
                // The activity is stored in FileUtil before the download because open() reads it
                // back through FileUtil.getActivity() to start the viewer.
                FileUtil.setActivity(getActivity());
                LoadingDialog.Build(getActivity()).setContent("正在下载").show();
                FileUtil.downLoadFile(title, new FileUtil.OnDownListener() {
                    @Override
                    public void onResult(String path, boolean isSuccess) {
                        if (isSuccess) {
                            open(path);
                        } else {
                            ToastManager.getInstance().showToast("打开失败");
                        }
                        // The loading dialog shown before the download is dismissed after both
                        // success and failure.
                        LoadingDialog.dismissDialog();
                    }
                });
            }

            private void open(String locaPath) {
                // A null intent means no opener could be built for the file. It gets the same
                // failure toast as a failed download.
                Intent intent = OpenFileUtil.openFileByPath(locaPath);
                if(intent != null){
                    FileUtil.getActivity().startActivity(intent);
                }else {
                    ToastManager.getInstance().showToast("打开失败");
                }
            }

            @Override
            public void goodsShare(GoodsBean goodsBean) {
                LogUtils.w("GoodsFragment", "goodsShare");
                // The host activity is cast to HomePageActivity; its root view anchors the share
                // popup at the bottom.
                GoodsShareManager.newManager(GoodsFragment.this.getActivity())
                        .setData(goodsBean)
                        .show(((HomePageActivity)GoodsFragment.this.getActivity()).getRootView());
            }

            @Override
            public void goBack() {
                LogUtils.w("GoodsFragment", "goBack" );
                // The page's back request does not navigate within the WebView; it asks the user
                // to confirm leaving the app.
                onAppExit();
            }

            @Override
            public String loadMac(String result) {
                // The result argument is ignored; the page receives the JPush registration ID of
                // this device.
                return JPushInterface.getRegistrationID(getActivity());
            }

            @Override
            public void goSetting() {
                LogUtils.w("GoodsFragment", "goSetting" );
                Intent intent = new Intent(getActivity(),SettingActivity.class);
                // User info is passed as a JSON string extra. The extra is left out when there is
                // no user info.
                UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                if(userInfoBean != null) {
                    intent.putExtra("userinfo", new Gson().toJson(userInfoBean));
                }
                startActivity(intent);
            }
        }));

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.w("HomePage", "webview =====>onPageFinished() url : " + url);
                currentUrl = url;
                if (rl_loading.getVisibility() == View.VISIBLE) {
                    rl_loading.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.w("HomePage", "webview =====>shouldOverrideUrlLoading() url : " + url);
                // Returns the default result, so the WebView loads every navigation itself instead
                // of handing it off.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtils.w("HomePage", "webview =====>onLoadResource() url : " + url);
                super.onLoadResource(view, url);
            }
        });

        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        // The user needs both a user info record and the goods permission. Otherwise the web area
        // is hidden and no page is requested.
        if (userInfoBean != null&&userInfoBean.havePermission(UserPermissionConstant.PERMISSION_GOODS)) {
            mLayoutHavePermission.setVisibility(View.VISIBLE);
            mLayoutNoPermission.setVisibility(View.GONE);
            webView.loadUrl(url);
        }else {
            mLayoutHavePermission.setVisibility(View.GONE);
            mLayoutNoPermission.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Confirmation dialog for leaving the app. The negative button only dismisses it. The positive
     * button disconnects the printer, resets its saved connection info, and then finishes the
     * activity.
     */
    private void onAppExit() {
        BaseDialogManager.getInstance().getBuilder(getActivity())
                .setMessage("是否退出云上订货？")
                .setRightButtonText("确定")
                .setLeftButtonText("取消")
                .setRightButtonColor(R.color.color_20ade5)
                .setLeftButtonColor(R.color.color_99)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The printer is disconnected before its connection info is reset, so
                            // the reset does not happen while a connection is still open.
                            PrinterManager.getInstance().disconnect();
                            PrinterManager.getInstance().resetConnectInfo();
                            getActivity().finish();
                        }
                    }
                })
                .create().show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the WebView cache, including disk files, when the fragment is destroyed.
        if (webView != null) {
            webView.clearCache(true);
        }
    }
}
