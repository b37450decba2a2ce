/*
 * Static entry point of the SDK. init starts YSLibrary and caches the stored company id in the
 * public COMPANY_ID field, which setCompanyId can overwrite. The remaining methods forward to the
 * YSLibrary singleton. The Tencent, WeChat and listener calls turn any exception from it into a
 * RuntimeException telling the caller to run init first.
 */
package com.elrolor.ysdhlibrary;

import android.content.Context;

import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;
import com.elrolor.ysdhlibrary.aio.AIOUserInfoUtil;

public class YSSDK {

    /**
     * Starts at 0 until init or setCompanyId assigns it.
     */
    public static long COMPANY_ID  = 0L;

    public static <T> T getService(Class<T> tClass) {
        // Unlike the methods below, this call does not wrap failures, so any exception from
        // YSLibrary reaches the caller unchanged.
        return YSLibrary.getLibrary().getService(tClass);
    }

    public static void init(Context context) {
        YSLibrary.init(context);
        // The id is read once here. Later saves through UserInfoUtil do not refresh this field, so
        // callers must use setCompanyId to keep it current.
        COMPANY_ID = AIOUserInfoUtil.getCompanyId();
    }

    public static void setCompanyId(long id){
        COMPANY_ID = id;
    }

    public YSSDK() {
    }

    /**
     * 使用此类前必须调用init方法
     */
    public static void initTencent(String appid) {
        try {
            YSLibrary.getLibrary().initTencent(appid);
        } catch (Exception e) {
            // Any exception, not only one caused by a missing init, is replaced by this message,
            // and the original cause is not attached.
            throw new RuntimeException("invoke HDSDK.init(app) befault init tencent library");
        }
    }

    /**
     * 使用微信前必须调用此方法
     */
    public static void initWeChat(String appid){
        try{
            YSLibrary.getLibrary().initWeChat(appid);
        }catch (Exception e){
            throw new RuntimeException("invoke HDSDK.init(app) befault init wechat library");
        }
    }

    public static void addShouldProcessListener(ShouldProcessListener listener) {
        try {
            YSLibrary.getLibrary().addShouldProcessListener(listener);
        } catch (Exception e) {
            throw new RuntimeException("invoke HDSDK.init(app) befault set this listener");
        }
    }

    public static void removeShouldProcessListener(ShouldProcessListener listener) {
        try {
            YSLibrary.getLibrary().removeShouldProcessListener(listener);
        } catch (Exception e) {
            throw new RuntimeException("invoke HDSDK.init(app) befault set this listener");
        }
    }
}
