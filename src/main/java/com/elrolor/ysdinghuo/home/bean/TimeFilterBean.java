/*
 * Immutable time filter option pairing an int type with its display name; HomeSpinnerAdapter shows
 * the name.
 */
package com.elrolor.ysdinghuo.home.bean;

import com.elrolor.ysdhlibrary.provider.home.constant.TimeFilterType;

public class TimeFilterBean extends TimeFilterType {

    private int type;
    private String name;

    public TimeFilterBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
