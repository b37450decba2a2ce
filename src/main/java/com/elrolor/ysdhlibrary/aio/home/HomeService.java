/*
 * Contract for the home screen. It fetches home data and app version info asynchronously, with
 * results and errors delivered through a YRequestCallback. It also stores and reads the company id
 * and the logo URL.
 */
package com.elrolor.ysdhlibrary.aio.home;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;

public interface HomeService {

    /**
     * 获取首页数据
     */
    void getHomeInfo(long companyId, long showCount, YRequestCallback callback);

    /**
     * 获取APP版本信息
     */
    void checkApp(YRequestCallback callback);

    /**
     * 设置company_id
     */
    void setCompanyId(long id);

    /**
     * 设置LOGO
     */
    void setLogoUrl(String url);

    /**
     * 读取company_id
     */
    long getCompanyId();

    /**
     * 获取LogoUrl
     */
    String getLogoUrl();

}
