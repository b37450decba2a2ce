/*
 * Carries a login result: the logged-in user, a phone value, and separate manager and shop lists
 * of UserAccountBean. It offers only getters, and each returns its field as stored, null included.
 */
package com.elrolor.ysdhlibrary.oauth.bean;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;

import java.util.List;

public class LoginResultBean {
    private UserInfoBean loginUser;
    private List<UserAccountBean> mgrAccountList;
    private String phone_;
    private List<UserAccountBean> shopAccountList;


    public UserInfoBean getLoginUser() {
        return loginUser;
    }

    public List<UserAccountBean> getMgrAccountList() {
        return mgrAccountList;
    }

    public String getPhone_() {
        return phone_;
    }

    public List<UserAccountBean> getShopAccountList() {
        return shopAccountList;
    }
}
