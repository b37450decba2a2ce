/*
 * Immutable pair of a display name and an int icon, which SelectTradeAdapter uses as an image
 * resource id.
 */
package com.elrolor.hdbaselibrary.userinfo.bean;

public class TradeBean {

    private String name;
    private int icon;

    public TradeBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
