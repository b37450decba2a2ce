/*
 * Extends UserInfoBean with a mutable selected flag, false until set, for marking an entry as
 * chosen.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;

public class EmployeeBean extends UserInfoBean {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
