/*
 * Mutable static base addresses and flags shared across the library.
 */
package com.elrolor.hdbaselibrary.common;

public class UrlConstants {

    public static String URLFormal = "https://api.ysdinghuo.example";
    /**
     * Starts as the formal address. ReplaceApiActivity overwrites it at runtime, and Network reads
     * it each time a service is created.
     */
    public static String URL = URLFormal;
    public static String AIO_URL = "https://aio.ysdinghuo.example";
    public static String AIO_CHECK_URL = "https://update.ysdinghuo.example";
    public static String QINIU_UP_HOST = "upload.qiniup.com";

    public static boolean isDev = false;
    public static boolean isManagerH5 = false;

    public static String WebURLManage = "https://m.goods-mall.example/mgr";
    public static String WebURLBuyer = "https://m.goods-mall.example/shop";
    public static String BASE_WEBAPP_URL = WebURLManage;
    public static String BASE_OAUTH_WEB_URL = "https://oauth.ysdinghuo.example/login";
}
