/*
 * Gives OnJsInvokeListener default behaviour so a subclass only overrides what its screen handles.
 * getUserInfo returns the current OAuth user as JSON. changeRole returns false, and most other
 * callbacks do nothing. Subclasses must still implement loadMac, goWeb, logout, cleanCache,
 * goPrint and openDoc.
 */
package com.elrolor.ysdhlibrary.webapp;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;

public abstract class BaseJsInvokeListener implements OnJsInvokeListener {
    @Override
    public String getUserInfo() {
        // The user comes from the SDK's OAuthService, not from the page, so the page sees whatever
        // session the app currently holds.
        UserInfoBean userInfoBean= YSSDK.getService(OAuthService.class).getUserInfo();
        if(userInfoBean!=null){
            return new Gson().toJson(userInfoBean);
        }
        // With no logged-in user the page gets an empty string rather than "null".
        return "";
    }

    @Override
    public void goRegister() {

    }

    @Override
    public boolean changeRole(String userInfo) {
        // JSMethod saves the role-change user only when this returns true, so by default a role
        // change from the page is not persisted.
        return false;
    }

    @Override
    public void goExpericenHome(String userInfo) {

    }

    @Override
    public void goSetting() {

    }

    @Override
    public void onPageChange(String url, String title, String exInfo) {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void goodsShare(GoodsBean goodsBean) {

    }

    @Override
    public void callPhone(String phone) {

    }

    @Override
    public void goOrderList() {

    }

    @Override
    public void refreshLastWeb() {

    }

    @Override
    public void wxH5Pay(String orderId) {

    }

    @Override
    public void bindPhoneSuccess(String phone) {

    }

    @Override
    public void h5LoginSuccess(UserInfoBean bean) {

    }

    @Override
    public void goBigImage(int position, String urls_json) {

    }
}
