/*
 * Declares sign-in operations: requesting and checking an SMS code, logging in by code or by
 * password under a company id, looking up the stored user, and logging out.
 */
package com.elrolor.ysdhlibrary.aio.auth;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;

/**
 * Only getUser answers synchronously; every other method returns nothing and hands its outcome to
 * the supplied callback.
 */
public interface AuthService {
    /**
     *获取登陆短信
    * */
    void getQuickLoginCode(String phone, long companyId, YRequestCallback callback);
    /***
     *
     * 检查短信码是否正确
     */
    void checkQuickLoginCode(String phone, String code, YRequestCallback callback);

    /**
     * 登陆 / 成功 userbean
     */
    void quickLoginCode(String phone, String code, long companyId, YRequestCallback callback);


    /**
     * 登陆 / 成功 userbean
     */
    void mixLogin(String phone, String password, long companyId, YRequestCallback callback);

    /**
     * 获取本地存储
     * @return 本地user
     */
    UserBean getUser();

    /**
     * 登出
     */
    void logout(YRequestCallback callback);
}
