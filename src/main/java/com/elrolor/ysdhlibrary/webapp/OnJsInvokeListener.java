package com.elrolor.ysdhlibrary.webapp;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;

public interface OnJsInvokeListener {

    /**
     * 跳转网页
     * @param url
     * @param title
     * @param content
     */
    void onPageChange(String url, String title, String content);

    /**
     * 返回操作
     */
    void goBack();

    /**
     * 获取保存在本地的用户信息
     * @return
     */
    String getUserInfo();

    void goRegister();

    /**
     * 更改角色
     */
    boolean changeRole(String userInfo);

    /**
     * 进入体验版
     * @param userInfo
     */
    void goExpericenHome(String userInfo);

    void goSetting();

    /**
     * 商品分享
     * @param goodsBean
     */
    void goodsShare(GoodsBean goodsBean);

    void callPhone(String phone);

    /**
     * 透传mac
     * @param mac
     * @return
     */
    String loadMac(String mac);

    /**
     * 跳转到某个网页
     * @param url
     * @param html
     */
    void goWeb(String url, String html);

    void logout(String message);

    void cleanCache();

    void goBigImage(int position, String urls_json);

    void goPrint();

    void openDoc(String url);

    /**
     * 进入订单列表
     */
    void goOrderList();

    /**
     * 刷新上一页
     */
    void refreshLastWeb();

    /**
     * 微信支付
     * @param orderId
     */
    void wxH5Pay(String orderId);

    void h5LoginSuccess(UserInfoBean userInfoBean);

    void bindPhoneSuccess(String phone);

}
