/*
 * Holds the WX app identifier as a shared static constant.
 */
package com.elrolor.ysdinghuo.constants;

public abstract class WXConstant {
    public static final String APP_ID = "YOUR_WX_APP_ID";
}
