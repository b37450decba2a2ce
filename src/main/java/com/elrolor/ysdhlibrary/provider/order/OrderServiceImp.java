/*
 * Sends order requests through the Retrofit API interface that Network supplies, running each call
 * on the IO scheduler and delivering its result on the Android main thread. getSaleOrderList turns
 * screen filter values into query arguments, and bulidWeiXinH5PayParams builds a return address to
 * an order detail page before requesting payment parameters. Both unwrap an ElroLorResult in the
 * same way. On success the data goes to the callback's onSuccess, otherwise the server message
 * goes to onFailed with code 0. Errors raised by the stream itself go to an ElroLorAction built
 * from the same callback.
 */
package com.elrolor.ysdhlibrary.provider.order;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.yunshllibrary.utils.TextUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderServiceImp implements OrderService {

    @Override
    public void getSaleOrderList(int page, boolean isMine, String startTime, String endTime, String orderStatus, String financeStatus, String keyWord, final YRequestCallback<GetOrderListResult> callback) {
        // The user filter stays null unless isMine is set and the OAuth service reports a nonzero
        // id, so an id of 0 sends no user filter rather than filtering on user 0.
        Long userId = null;
        long id = YSSDK.getService(OAuthService.class).getUserId();
        if (isMine) {
            userId = id == 0 ? null : id;
        }

        String orderParams = null;
        // A status of "0" is treated like an empty one and sends no filter: "0" gives null, while
        // "2" passes through as "2".
        if (TextUtil.isNotEmpty(orderStatus) && !TextUtil.equals(orderStatus, "0")) {
            orderParams = orderStatus;
        }
        String financeParams = null;
        if (TextUtil.isNotEmpty(financeStatus) && !TextUtil.equals(financeStatus, "0")) {
            financeParams = financeStatus;
        }
        // Page size is fixed at 30, and the arguments must stay in the order the API interface
        // declares them.
        Network.getApi(IYSDingHuoApi.class).getSaleOrderList(page, 30, keyWord, startTime,
                endTime, orderParams, financeParams, userId
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetOrderListResult>>() {
                    @Override
                    public void call(ElroLorResult<GetOrderListResult> result) {
                        if (result.isSuccess()) {
                            // The callback may be null, in which case the result is dropped
                            // silently.
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    @Override
    public void bulidWeiXinH5PayParams(String order, final YRequestCallback<String> callback) {
        // The order value is joined as is onto the buyer web URL, so order "123" gives a return
        // address ending in "/OrderDetail?order_=123".
        String retureUrl = UrlConstants.WebURLBuyer + "/OrderDetail?order_=" + order;
        Network.getApi(IYSDingHuoApi.class).weixinH5Api(order, retureUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<String>>() {
                    @Override
                    public void call(ElroLorResult<String> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }
}
