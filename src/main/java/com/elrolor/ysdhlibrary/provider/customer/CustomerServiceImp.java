/*
 * Customer requests are sent through the API interface obtained from Network.getApi for
 * IYSDingHuoApi, run on the RxJava io scheduler, and their results are delivered on the Android
 * main thread. Each method unwraps an ElroLorResult: when isSuccess holds, the payload goes to
 * callback.onSuccess; otherwise the server message goes to onFailed with code 0. Exceptions raised
 * by the stream go instead to an ElroLorAction built around the same callback. The two
 * searchCustomerList overloads differ only in whether a search key is sent.
 */
package com.elrolor.ysdhlibrary.provider.customer;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The class holds no fields; each call obtains the API anew, and the subscription returned by
 * subscribe is discarded.
 */
public class CustomerServiceImp implements CustomerService {

    /**
     * 获取客户列表
     */
    @Override
    public void searchCustomerList(int page, String client_type_id_, String client_region_id_, String login_status_, final YRequestCallback<GetCustomerListResult> callback) {
        // The overload without a key passes null as the key argument, so the same API method
        // serves both unfiltered and keyword searches.
        Network.getApi(IYSDingHuoApi.class).searchCustomerList(page, client_type_id_, client_region_id_, login_status_, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetCustomerListResult>>() {
                    @Override
                    public void call(ElroLorResult<GetCustomerListResult> result) {
                        // A server-side failure still arrives here as a normal emission, so it is
                        // the isSuccess check, not the error action, that routes it to onFailed.
                        if (result.isSuccess()) {
                            callback.onSuccess(result.data);
                        } else {
                            // The failure code is always 0, so result.message is the only detail a
                            // caller receives.
                            callback.onFailed(0, result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * 获取客户列表（按关键字搜索客户）
     */
    @Override
    public void searchCustomerList(int page, String client_type_id_, String client_region_id_, String login_status_, String key, final YRequestCallback<GetCustomerListResult> callback) {
        Network.getApi(IYSDingHuoApi.class).searchCustomerList(page, client_type_id_, client_region_id_, login_status_, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetCustomerListResult>>() {
                    @Override
                    public void call(ElroLorResult<GetCustomerListResult> result) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result.data);
                        } else {
                            callback.onFailed(0, result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * 获取客户的订单列表
     */
    @Override
    public void searchCustomerOrderList(int page, long client_id_, final YRequestCallback<GetOrderListResult> callback) {
        // The customer's orders come from the sale order list endpoint, paged by page and filtered
        // by client_id_.
        Network.getApi(IYSDingHuoApi.class).searchSaleOrderList(page, client_id_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetOrderListResult>>() {
                    @Override
                    public void call(ElroLorResult<GetOrderListResult> result) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result.data);
                        } else {
                            callback.onFailed(0, result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * 新建或编辑客户
     */
    @Override
    public void saveOrEdit(String jsonstr, final YRequestCallback<Object> callback) {
        // The customer data is passed through as a prebuilt JSON string; this method neither
        // builds nor checks it.
        Network.getApi(IYSDingHuoApi.class).save(jsonstr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> result) {
                        if (result.isSuccess()) {
                            // On success the response data is ignored and the callback receives
                            // the integer 0, boxed as an Object, rather than the saved customer.
                            callback.onSuccess(0);
                        } else {
                            callback.onFailed(0, result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }
}
