/*
 * Subclass of AppInfoBean that adds no fields or behavior of its own.
 */
package com.elrolor.ysdhlibrary.aio.home.bean;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;

public class AppBean extends AppInfoBean {
}
