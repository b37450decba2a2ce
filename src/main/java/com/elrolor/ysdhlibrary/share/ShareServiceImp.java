/*
 * Implements ShareService by handing each request, with its bean and callback, to the
 * ThirdShareManager singleton; results reach the caller only through that callback.
 */
package com.elrolor.ysdhlibrary.share;

import android.app.Activity;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.share.entity.ShareBean;

public class ShareServiceImp implements ShareService {

    /**
     * 通过微信聊天（好友）分享
     *
     * @param bean
     */
    @Override
    public void shareToWX(ShareBean bean, YRequestCallback callback) {
        // The true flag selects a WeChat chat share, while shareToWXPY passes false for the
        // Moments feed.
        ThirdShareManager.getInstance().shareToWeChat(bean,true,callback);
    }

    /**
     * 通过微信朋友圈分享
     *
     * @param shareBean
     */
    @Override
    public void shareToWXPY(ShareBean shareBean, YRequestCallback callback) {
        ThirdShareManager.getInstance().shareToWeChat(shareBean,false,callback);
    }

    /**
     * 通过QQ分享（仅限于qq聊天分享）
     *
     * 分享出去的连接只能为超链接
     *
     * @param shareBean
     * @param activity
     */
    @Override
    public void shareToQQ(Activity activity, ShareBean shareBean, YRequestCallback callback) {
        // Unlike the WeChat methods, the QQ path also needs the calling Activity.
        ThirdShareManager.getInstance().shareToQQ(activity,shareBean,callback);
    }
}
