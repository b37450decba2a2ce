/*
 * Abstract contract for one selectable home filter option, exposing a name, a numeric id and a
 * selected flag.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

public abstract class BaseHomeFilterData {
    // 条件名
    public abstract String getName();

    // 条件ID
    public abstract long getId();

    // 是否选中
    public abstract boolean isSelected();

    public abstract void setSelected(boolean selected);
}
