/*
 * Shares a ShareBean's link, title, text and image to WeChat or QQ through the SDK clients held by
 * YSLibrary, and reports the outcome to a YRequestCallback. shareToWeChat first loads the image
 * with Glide as a 150 by 150 bitmap on an IO thread. It then hands the bitmap to sendToWeChat on
 * the main thread. If the load fails, the message is still sent, only without a thumbnail. QQ
 * sharing passes the image URL straight to the Tencent SDK, which reports back through its
 * listener.
 */
package com.elrolor.ysdhlibrary.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.share.entity.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ThirdShareManager {

    private static final int THUMB_SIZE = 150;

    /**
     * Created eagerly at class load; getInstance returns this same object every time.
     */
    private static ThirdShareManager instance = new ThirdShareManager();

    public static ThirdShareManager getInstance() {
        return instance;
    }

    public void shareToWeChat(final ShareBean bean, final boolean toSession, final YRequestCallback callback) {
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // Glide's get() blocks until the bitmap is ready or throws, which is why this runs
                // on the IO scheduler; any exception goes to the error branch below.
                return Glide.with(YSLibrary.getLibrary().getContext()).load(bean.img_).asBitmap().into(THUMB_SIZE, THUMB_SIZE).get();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap thumb) {
                        sendToWeChat(bean, toSession, thumb, callback);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed image load is not fatal: the page is still shared, just with no
                        // thumbnail.
                        sendToWeChat(bean, toSession, null, callback);
                    }
                });
    }

    private void sendToWeChat(ShareBean bean, boolean toSession, Bitmap thumb, YRequestCallback callback) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bean.url_;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = bean.title_;
        message.description = bean.content_;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // true sends to a chat session, false to the timeline.
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The callback reflects only sendReq's return value; nothing here waits for WeChat's later
        // response.
        boolean sent = YSLibrary.getLibrary().getWeChat().sendReq(req);
        // callback may be null on this path; a failure reports code 0 with a fixed message.
        if (callback != null) {
            if (sent) {
                callback.onSuccess(null);
            } else {
                callback.onFailed(0, "分享失败");
            }
        }
    }

    public void shareToQQ(Activity activity, ShareBean bean, final YRequestCallback callback) {
        // The keys are the string names the Tencent SDK reads; the image goes as a URL rather than
        // as a loaded bitmap.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", bean.title_);
        params.putString("summary", bean.content_);
        params.putString("targetUrl", bean.url_);
        params.putString("imageUrl", bean.img_);
        // Unlike the WeChat path, callback is used here with no null check, so it must be
        // non-null. A cancel is reported through onFailed with code 0.
        YSLibrary.getLibrary().getTencent().shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(UiError error) {
                callback.onFailed(error.errorCode, error.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.onFailed(0, "取消分享");
            }
        });
    }
}
