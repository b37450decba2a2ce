/*
 * Serves as the bridge a WebView page calls through @JavascriptInterface methods. Getter calls
 * hand the page the token, the stored user JSON, an experience flag, a version label, and the
 * customer and extra info that the host set beforehand with setCustomer and setExtraInfo. Simple
 * action calls forward straight to the listener. jsCallAppParam carries typed commands: it
 * switches to the main thread, parses the JSON parameters, updates the stored user info where
 * needed, then notifies the listener. With a null listener, actions are silently dropped and
 * listener-backed getters return "".
 */
package com.elrolor.ysdhlibrary.webapp;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.yunshllibrary.rxbus.RxBus;
import com.elrolor.yunshllibrary.rxbus.SubscriptionBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.DevicesUtil;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JSMethod {


    private java.lang.String baseUrl;
    /**
     * Receives every native action. Each use is null-checked, so a JSMethod built without a
     * listener still answers the getters that do not depend on it.
     */
    private OnJsInvokeListener listener;
    /**
     * Set by the host through setCustomer and serialized on demand by loadClient; it stays null
     * until set.
     */
    private CustomerRankingBean customerBean;
    private String extraInfo;

    private int type;

    @JavascriptInterface
    public String loadMac(String mac){
        // The MAC lookup is delegated entirely to the listener; with no listener the page receives
        // "".
        if(listener!=null){
            return listener.loadMac(mac);
        }
        return "";
    }

    @JavascriptInterface
    public void goWeb(String url, String title){
        if(listener!=null){
            listener.goWeb(url,title);
        }
    }

    @JavascriptInterface
    public void cleanCache(){
        if(listener!=null){
            listener.cleanCache();
        }
    }

    @JavascriptInterface
    public void goBigImage(int position, String urls_json) {
        if(listener!=null){
            listener.goBigImage(position,urls_json);
        }
    }

    @JavascriptInterface
    public void goPrint(){
        if(listener!=null){
            listener.goPrint();
        }
    }

    @JavascriptInterface
    public void openDoc(String url){
        if(listener!=null){
            listener.openDoc(url);
        }
    }

    /**
     * 获取token
     * @return
     */
    @JavascriptInterface
    public String loadToken(){
        // Reads the token fresh from ToKenUtil on each call, so the page always sees the current
        // value.
        return ToKenUtil.getToken();
    }

    @JavascriptInterface
    public String loadVersion(String typeArg){
        StringBuilder sb = new StringBuilder();
        String version = DevicesUtil.getVersion(YSLibrary.getLibrary().getContext());
        // An empty or missing app version falls back to "1.0.0", giving the label "当前版本：V1.0.0".
        if(TextUtil.isEmpty(version)){
            version = "1.0.0";
        }
        sb.append("当前版本：").append("V").append(version);
        return sb.toString();
    }

    @JavascriptInterface
    public void applyWxPayByOrderId(String orderId){
        if(listener!=null){
            listener.wxH5Pay(orderId);
        }

    }


    @JavascriptInterface
    public void saveUserInfo(String json) {
        // An empty payload leaves the stored user untouched instead of overwriting it.
        if (TextUtil.isEmpty(json)) {
            return;
        }
        UserInfoBean userInfo = new Gson().fromJson(json, new TypeToken<UserInfoBean>() {
        }.getType());
        // The user is saved only when Gson produces a bean, so a JSON null literal saves nothing.
        if (userInfo != null) {
            UserInfoUtil.saveUserInfo(userInfo);
        }
    }

    public void deleteUserInfo(){
        UserInfoUtil.deleteUserInfo();
    }

    /**
     * 获取userInfo
     * @return
     */
    @JavascriptInterface
    public String loadUser(){
        // Returns the raw stored "user_info" string unchanged, without parsing it, so the page
        // gets exactly what was saved.
        String userInfo=ShareDataManager.getInstance().getPara("user_info");
        if(TextUtil.isNotEmpty(userInfo)){
            LogUtils.w("JSMethod","用户信息已加载");
            return userInfo;
        }else{
            LogUtils.w("JSMethod","用户信息为空");
            return "";
        }
    }

    /**
     * 获取体验状态
     * @return 1体验 0 非体验
     */
    @JavascriptInterface
    public String loadExperience(){
        UserInfoBean userInfo=YSSDK.getService(OAuthService.class).getUserInfo();
        if(userInfo!=null){
            // Only a user flagged as experience whose type_ is 3 reports "1"; any other logged-in
            // user reports "0".
            if(userInfo.isExperience()&&userInfo.getType_()==3){
                return "1";
            }else{
                return "0";
            }
        }else{
            // With no user at all the page is told it is in experience mode.
            return "1";
        }
    }

    /**
     * 获取参数
     * @return
     */
    @JavascriptInterface
    public String loadClient(){
        // The customer is serialized on each call, so changes made through setCustomer show up on
        // the next read.
        if(customerBean!=null){
            return new Gson().toJson(customerBean);
        }
        return "";
    }

    @JavascriptInterface
    public String loadExInfo(){
        if (TextUtil.isNotEmpty(extraInfo)) {
            return extraInfo;
        } else {
            return "";
        }
    }


    public JSMethod(String url, OnJsInvokeListener listener) {
        this.baseUrl = url;
        this.listener = listener;
    }

    /**
     * Like the two-argument constructor, but also records a type value.
     */
    public JSMethod(String url,int type, OnJsInvokeListener listener) {
        this.baseUrl = url;
        this.listener = listener;
        this.type=type;
    }

    public void setCustomer(CustomerRankingBean customerBean) {
        this.customerBean = customerBean;
    }

    /**
     * Read back by loadExInfo, which turns null or empty into "".
     */
    public void setExtraInfo(String exInfo) {
        this.extraInfo=exInfo;
    }

    /**
     * 通知显示或隐藏底部导航栏，1为隐藏
     */
    @JavascriptInterface
    public void tabbarHide( int hide) {
        // Any value other than 1 sends false, so 0, 2 or -1 all ask for the bar to be shown.
        if(hide==1){
            RxBus.getInstance().send(SubscriptionBean.createSendBean(5, true));
        }else{
            RxBus.getInstance().send(SubscriptionBean.createSendBean(5, false));
        }
    }

    @JavascriptInterface
    public void  jsCallAppParam(final int type, final String params) {
        // The 1 ms timer is only a way to hop threads: the body runs on the Android main thread,
        // so the listener can touch UI from a call that came through the JS bridge thread.
        // Exceptions thrown in the body, such as JSON parse failures, reach the error action below
        // instead of escaping.
        Observable.timer(1, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Types are matched one at a time in an else-if chain; a type that matches no
                // branch does nothing.
                if (type == JsCallAppType.TYPE_JUMP) {
                    if (TextUtil.isNotEmpty(params)) {
                        JSCallAppParams jsParams = new Gson().fromJson(params, new TypeToken<JSCallAppParams>() {
                        }.getType());
                        if (jsParams != null) {
                            // Only the first of "/mgr" or "/shop" that is found is stripped, every
                            // occurrence of it, with "/mgr" checked first. For example, base
                            // "B/mgr" with pathname "order/list" becomes "B/order/list".
                            String url = UrlConstants.BASE_WEBAPP_URL;
                            if (url.contains("/mgr")) {
                                url = url.replaceAll("/mgr", "");
                            } else if (url.contains("/shop")) {
                                url = url.replaceAll("/shop", "");
                            }
                            if (!TextUtils.isEmpty(jsParams.pathname)) {
                                if (jsParams.pathname.startsWith("/")) {
                                    url = url + jsParams.pathname;
                                } else {
                                    url = url+"/"+jsParams.pathname;
                                }
                            }
                            // Company id 0 counts as no company. For query "id=5" and company 7
                            // the URL ends "?id=5&company=7". If the query already holds
                            // "company=", nothing is added; with no query, "?company=7" is
                            // appended instead.
                            long company = UserInfoUtil.getCompanyId();
                            if (!TextUtils.isEmpty(jsParams.query)) {
                                url = url + "?" + jsParams.query;
                                if (company != 0 && !url.contains("company=")) {
                                    url = url + "&company=" + company;
                                }
                            } else {
                                if (company != 0 && !url.contains("company=")) {
                                    url = url + "?company=" + company;
                                }
                            }
                            if (listener != null) {
                                // The page's title and exInfo pass through unchanged alongside the
                                // assembled URL.
                                listener.onPageChange(url, jsParams.title,jsParams.exInfo);
                            }
                        }
                    }
                }

                //返回
                else if (type == JsCallAppType.TYPE_BACK) {
                    if (listener != null) {
                        listener.goBack();
                    }
                }

                //跳转设置
                else if (type == JsCallAppType.TYPE_GO_SETTING) {
                    if (listener != null) {
                        listener.goSetting();
                    }
                }

                //商品分享
                else if (type == JsCallAppType.TYPE_GOODS_SHARE) {
                    if (TextUtil.isNotEmpty(params)) {
                        JSCallAppParams jsParams = new Gson().fromJson(params, new TypeToken<JSCallAppParams>() {
                        }.getType());

                        if (jsParams != null) {
                            if(TextUtil.isNotEmpty(jsParams.message)){
                                if(listener!=null){
                                    // message is itself a JSON string, parsed a second time into a
                                    // GoodsBean.
                                    listener.goodsShare(new Gson().fromJson(jsParams.message,new TypeToken<GoodsBean>(){}.getType()));
                                }
                            }
                        }
                    }
                }

                //退出登录、logout
                else if (type == JsCallAppType.TYPE_LOGOUT || type == JsCallAppType.TYPE_TOKEN_VALUE) {
                    // The SDK session is logged out before any parsing, so it ends even when
                    // params is empty or the listener is null; the listener is told only when
                    // params parses.
                    YSSDK.getService(OAuthService.class).logout();
                    if (TextUtil.isNotEmpty(params)) {
                        JSCallAppParams jsParams = new Gson().fromJson(params, new TypeToken<JSCallAppParams>() {
                        }.getType());

                        if (jsParams != null) {
                            if (listener != null) {
                                listener.logout(jsParams.message);
                            }
                        }
                    }
                }

                //商家认证
                else if (type == JsCallAppType.TYPE_GO_TO_SUPPLIER) {

                    JSCallAppParams jsParams = new Gson().fromJson(params, new TypeToken<JSCallAppParams>() {
                    }.getType());

                    if (jsParams != null) {
                        if(listener!=null){
                            if(jsParams.message!=null){
                                // The user comes from the nested message JSON and is marked
                                // non-experience. It is saved before changeRole is called, so it
                                // persists whatever changeRole returns.
                                UserInfoBean userInfo=new Gson().fromJson(jsParams.message,new TypeToken<UserInfoBean>(){}.getType());
                                userInfo.setExperience(false);
                                UserInfoUtil.saveUserInfo(userInfo);
                                listener.changeRole(new Gson().toJson(userInfo));
                            }
                        }
                    }
                }

                //进入体验版
                else if (type == JsCallAppType.TYPE_GO_EXPERIENCE_HOME) {
                    JSCallAppParams jsParams = new Gson().fromJson(params, new TypeToken<JSCallAppParams>() {
                    }.getType());

                    if (jsParams != null) {
                        if(listener!=null){
                            if(jsParams.message!=null){
                                UserInfoBean userInfo=new Gson().fromJson(jsParams.message,new TypeToken<UserInfoBean>(){}.getType());
                                // The saved copy is marked experience, but the listener receives
                                // the original message string, not this modified bean.
                                userInfo.setExperience(true);
                                UserInfoUtil.saveUserInfo(userInfo);
                                if(listener!=null){
                                    listener.goExpericenHome(jsParams.message);
                                }
                            }
                        }
                    }
                }

                //更改角色
                else if (type == JsCallAppType.TYPE_CHANGE_ROLE) {

                    JSCallAppParams jsParams = new Gson().fromJson(params, new TypeToken<JSCallAppParams>() {
                    }.getType());

                    if (jsParams != null) {
                        if(listener!=null){
                            if(jsParams.message!=null){
                                UserInfoBean userInfo=new Gson().fromJson(jsParams.message,new TypeToken<UserInfoBean>(){}.getType());
                                // Here saving depends on the listener: the experience-marked user
                                // is stored only if changeRole returns true, which
                                // BaseJsInvokeListener's default never does.
                                userInfo.setExperience(true);
                               if( listener.changeRole(new Gson().toJson(userInfo))){
                                   UserInfoUtil.saveUserInfo(userInfo);
                               }
                            }
                        }
                    }
                }

                //跳转注册
                else if (type == JsCallAppType.TYPE_GO_REGISTER) {

                   if(listener!=null){
                       listener.goRegister();
                   }
                }
                //拨打电话
                else if (type == JsCallAppType.TYPE_CALL_PHONE) {
                    JSCallAppParams jsParams = new Gson().fromJson(params, new TypeToken<JSCallAppParams>() {
                    }.getType());

                    if (jsParams != null) {
                        if(listener!=null){
                            if(jsParams.message!=null){
                                listener.callPhone(jsParams.message);
                            }
                        }
                    }
                }
                //跳转到订单列表
                else if(type==JsCallAppType.TYPE_GO_ORDER_LIST){
                    if(listener!=null){
                        listener.goOrderList();
                    }
                }
                //刷新上一页
                else if(type==JsCallAppType.TYPE_REFRESH_LAST_WEB){
                    if(listener!=null){
                        listener.refreshLastWeb();
                    }
                }

                else if(type==JsCallAppType.TYPE_LOGIN_SUCCESS){
                    // Unlike the other branches, params here is the user JSON itself, not a
                    // JSCallAppParams wrapper.
                    UserInfoBean userInfoBean = new Gson().fromJson(params, new TypeToken<UserInfoBean>(){}.getType());
                    if(userInfoBean != null) {
                        UserInfoUtil.saveUserInfo(userInfoBean);
                        if(listener != null) {
                            listener.h5LoginSuccess(userInfoBean);
                        }
                    }
                }

                //绑定手机成功
                else if(type==JsCallAppType.TYPE_BIND_PHONE_SUCCESS){
                    // params is the raw phone number. It is written onto the current user, which
                    // is then re-saved. The listener is notified even when there is no user to
                    // update.
                    OAuthService service=YSSDK.getService(OAuthService.class);
                    UserInfoBean user=service.getUserInfo();
                    if(user!=null){
                        user.setBind_phone_(params);
                        UserInfoUtil.saveUserInfo(user);
                    }
                    if(listener!=null){
                        listener.bindPhoneSuccess(params);
                    }

                }
                else if(type==JsCallAppType.TYPE_OPEN_DOC){
                    if(listener!=null){
                        // params is passed through as the document URL without parsing.
                        listener.openDoc(params);
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only printed; the page receives no failure signal.
                throwable.printStackTrace();
            }
        });

    }
}
