/*
 * Process-wide singleton that holds the application context, lazily created service
 * implementations, the QQ and WeChat SDK handles, and the listeners for login and network events.
 * init must run before getLibrary, which throws otherwise. getService maps an interface to its
 * concrete implementation, wraps it in a dynamic proxy that logs before and after each call, and
 * caches the proxy under the class name. When YSContext reports a missing login, the callback
 * first notifies listeners with HTTP 401, then deletes the stored user info and both tokens. The
 * SDK handles stay null until initTencent or initWeChat is called.
 */
package com.elrolor.ysdhlibrary;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;
import com.elrolor.hdbaselibrary.print.PrintServiceImp;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.UserInfoServiceImp;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.ysdhlibrary.aio.auth.AuthServiceImp;
import com.elrolor.ysdhlibrary.aio.deploylight.DeployLightServiceImp;
import com.elrolor.ysdhlibrary.common.CommonServiceImp;
import com.elrolor.ysdhlibrary.oauth.OAuthServiceImp;
import com.elrolor.ysdhlibrary.provider.customer.CustomerServiceImp;
import com.elrolor.ysdhlibrary.provider.home.HomeServiceImp;
import com.elrolor.ysdhlibrary.provider.order.OrderServiceImp;
import com.elrolor.ysdhlibrary.share.ShareServiceImp;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import allelin.service.GoodsServiceImp;

public class YSLibrary {

    private Context context;
    /**
     * Assigned only by init. Calling init again replaces it, together with its cached services and
     * listeners.
     */
    private static YSLibrary library;
    private Tencent mTencent;
    private IWXAPI mWeChat;
    private QQAuth mQQAuth;
    /**
     * Keys are fully qualified interface names and values are the logging proxies, not the raw
     * implementations.
     */
    private Map<String, Object> serivceMap;
    /**
     * Holds at most one listener, because addShouldProcessListener clears the list before adding.
     */
    private List<ShouldProcessListener> listeners;

    private String WXAppid;

    private static final String TAG = "HDLibrary";

    private YSLibrary() {
        serivceMap = new HashMap<>();
        listeners = new ArrayList<>();
    }

    /**
     * The library field is assigned before the callback is registered. The callback reads the
     * static field when it fires, so it always notifies whichever instance is current.
     */
    static void init(Context context) {
        library = new YSLibrary();
        library.context = context;
        YSContext.init(context);
        YSContext.getLibrary().setCallBack(new YSContext.OnCallBack() {
            @Override
            public void onNoLogin() {
                // Listeners are notified before the user info and tokens are deleted, so they run
                // while that data is still stored.
                library.sendNoLogin(HttpURLConnection.HTTP_UNAUTHORIZED);
                UserInfoUtil.deleteUserInfo();
                ToKenUtil.deleteRefreshToken();
                ToKenUtil.deleteToken();
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public static YSLibrary getLibrary() {
        if (library != null) {
            return library;
        } else {
            throw new RuntimeException("please invoke HDSDK.init(app) before use this library");
        }
    }

    public Context getContext() {
        return context;
    }

    <T> T getService(Class<T> tClass) {
        // A cached proxy is returned as is. Otherwise a fresh implementation is built once and
        // wrapped, and every later call for the same interface returns that same proxy.
        LogUtils.w("-----",tClass.getName());
        if (serivceMap.get(tClass.getName()) != null) {
            return (T) serivceMap.get(tClass.getName());
        } else {
            final T service = getServiceImpClass(tClass);

            // wrap the implementation in a proxy that logs each call
            T result = (T) Proxy.newProxyInstance(
                    service.getClass().getClassLoader(), service.getClass().getInterfaces(),
                    new InvocationHandler() {

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            LogUtils.w(TAG, "befault method " + method.getName());
                            Object result;
                            try {
                                // Unwrapping InvocationTargetException rethrows the
                                // implementation's own exception. Without this, callers would see
                                // a reflective wrapper, or an UndeclaredThrowableException for
                                // checked exceptions the interface does not declare.
                                result = method.invoke(service, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Logged only when the call returns normally, not when it throws.
                            LogUtils.w(TAG, "after method " + method.getName());
                            return result;
                        }
                    });
            serivceMap.put(tClass.getName(), result);
            return result;
        }
    }

    public Tencent getTencent() {
        return mTencent;
    }

    public QQAuth getQQAuth() {
        return mQQAuth;
    }

    public IWXAPI getWeChat() {
        return mWeChat;
    }
    public String getWeChatAppid(){
        return WXAppid;
    }

    /**
     * Matching uses exact fully qualified names with first match winning, so same-named interfaces
     * in different packages, such as the two HomeService types, map to different implementations.
     * An unknown name returns null.
     */
    private <T> T getServiceImpClass(Class<T> tClass) {
        if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.oauth.OAuthService")) {
            return (T) new OAuthServiceImp();
        } else if (TextUtil.equals(tClass.getName(), "com.elrolor.hdbaselibrary.print.PrintService")) {
            return (T) new PrintServiceImp();
        } else if (TextUtil.equals(tClass.getName(), "com.elrolor.hdbaselibrary.userinfo.UserInfoService")) {
            return (T) new UserInfoServiceImp();
        } else if (TextUtil.equals(tClass.getName(), "allelin.service.GoodsService")) {
            return (T) new GoodsServiceImp();
        } else if (TextUtil.equals(tClass.getName(), "com.elrolor.hdbaselibrary.print.PrintService")) {
            return (T) new PrintServiceImp();
        }else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.provider.home.HomeService")) {
            return (T)new HomeServiceImp();
        }
        else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.provider.customer.CustomerService")) {
            return (T)new CustomerServiceImp();
        }else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.provider.order.OrderService")) {
            return (T)new OrderServiceImp();
        }else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.share.ShareService")) {
            return (T)new ShareServiceImp();
        }else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.aio.home.HomeService")) {
            return (T)new com.elrolor.ysdhlibrary.aio.home.HomeServiceImp();
        }else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.aio.deploylight.DeployLightService")) {
            return (T)new DeployLightServiceImp();
        }else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.aio.goods.GoodsService")) {
            return (T)new com.elrolor.ysdhlibrary.aio.goods.GoodsServiceImp();
        }else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.common.CommonService")) {
            return (T)new CommonServiceImp();
        }else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.aio.auth.AuthService")) {
            return (T)new AuthServiceImp();
        }else if (TextUtil.equals(tClass.getName(), "com.elrolor.ysdhlibrary.aio.order.OrderService")) {
            return (T)new com.elrolor.ysdhlibrary.aio.order.OrderServiceImp();
        }
        return null;
    }

    /**
     * Both SDK objects use the same app id and the stored context, so init must have run first.
     */
    void initTencent(String appid) {
        mTencent = Tencent.createInstance(appid, context);
        mQQAuth = QQAuth.createInstance(appid, context);
    }

    /**
     * The API object is created without an app id and bound by registerApp afterwards. The id is
     * also kept for getWeChatAppid.
     */
    void initWeChat(String appid) {
        mWeChat = WXAPIFactory.createWXAPI(context, null);
        mWeChat.registerApp(appid);
        WXAppid = appid;
        mWeChat.registerApp(appid);

    }

    /**
     * Clearing first means adding replaces any earlier listener, so only the most recently added
     * one gets events.
     */
    void addShouldProcessListener(ShouldProcessListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    /**
     * Has no effect when the given listener is not the current one.
     */
    void removeShouldProcessListener(ShouldProcessListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Forwards the code to each listener's unlogin. When triggered from init's callback, the code
     * is 401. With no listener registered, nothing happens.
     */
    public void sendNoLogin(int code) {
        if (listeners != null && listeners.size() > 0) {
            for (ShouldProcessListener l : listeners) {
                l.unlogin(code);
            }
        }
    }

    /**
     * Tells each registered listener that the network was lost.
     */
    public void lostNetwork() {
        if (listeners != null && listeners.size() > 0) {
            for (ShouldProcessListener l : listeners) {
                l.networkLost();
            }
        }
    }

    /**
     * Tells each registered listener that the network is available again.
     */
    public void availableNetwork() {
        if (listeners != null && listeners.size() > 0) {
            for (ShouldProcessListener l : listeners) {
                l.networkAvailable();
            }
        }
    }
}
