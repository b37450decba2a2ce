/*
 * Int codes naming permission areas: home, shop, goods, client, house, sale, finance, statements
 * and setting. The codes are not contiguous, with 7 and 10 absent, so compare by constant rather
 * than by range.
 */
package com.elrolor.ysdhlibrary.provider.home.constant;

/**
 * 权限常量
 */
public abstract class UserPermissionConstant {

    public static final int PERMISSION_HOME = 1;
    public static final int PERMISSION_SHOP = 2;
    public static final int PERMISSION_GOODS = 3;
    public static final int PERMISSION_CLIENT = 4;
    public static final int PERMISSION_HOUSE = 5;
    public static final int PERMISSION_SALE = 6;
    public static final int PERMISSION_FINANCE = 8;
    public static final int PERMISSION_STATEMENTS = 9;
    public static final int PERMISSION_SETTING = 11;
}
