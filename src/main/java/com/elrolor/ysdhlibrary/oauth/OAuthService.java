/*
 * Declares the account operations callers use: reading the signed-in company id, user id and
 * profile, logging in and out, registering a company, resetting a password and binding a phone.
 * Calls that do work report through a YRequestCallback rather than a return value, while the
 * getters return values directly.
 */
package com.elrolor.ysdhlibrary.oauth;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.oauth.bean.CreateCompanyParams;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;

import java.util.List;

public interface OAuthService {

    long getCompanyId();         //获取公司id

    UserInfoBean getUserInfo();   //获取用户信息

    void updateUserInfo(String userInfo); //更新用户信息

    /**
     * The raw callback type leaves the result type unfixed by this signature.
     */
    void refrshToken(YRequestCallback callback);  //刷新token

    void login(String account, String pwd, YRequestCallback<UserInfoBean> callback); //根据account密码登录

    /**
     * Unlike login, this reports a LoginResultBean rather than a UserInfoBean.
     */
    void mixedLogin(String account, String pwd, YRequestCallback<LoginResultBean> callback); //根据account密码登录

    void mixedLogin(String account, String pwd,boolean rememberPass, YRequestCallback<LoginResultBean> callback); //根据account密码登录,rememberPass为true时保存登录密码

    void logout();                      //退出登陆

    void checkRegistCode(String phone, String code, YRequestCallback callback);  //检测注册验证码是否正确

    void getRegisterCode(String phone, YRequestCallback callback);               // 获取注册验证码

    void finishRegist(CreateCompanyParams createCompanyBean, YRequestCallback<UserInfoBean> callback);         //完成注册,创建公司

    void getResetPassCode(String phone, YRequestCallback callback);            //获取重置密码验证码

    void resetPassword(String loginName,String phone, String pwd, String code, YRequestCallback<UserInfoBean> callback); //重置密码

    long getUserId();       //获取用户id

    void getBindPhoneCode(String phone, YRequestCallback callback);

    /**
     * This pairs with getBindPhoneCode, and the check's outcome arrives as a Boolean.
     */
    void checkBindPhoneCode(String phone, String code, YRequestCallback<Boolean> callback);

    void bindPhone(String phone, String password, YRequestCallback callback);

    /**
     * The account list arrives as the same LoginResultBean type that mixedLogin reports.
     */
    void getAccountList(YRequestCallback<LoginResultBean> callback);

    /**
     * Saved phone and password values come back as one flat list of strings.
     */
    List<String> getSavePhonePass();

}
