/*
 * Implements the order operations over the aio network API, with each request on an io thread and
 * its result delivered on the Android main thread. Saving sends the order as Gson JSON. Both list
 * calls share getOrders, which stores the last merged page per search object so a load-more
 * requests the next page and prepends the items already gathered.
 */
package com.elrolor.ysdhlibrary.aio.order;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.order.bean.MallOrderBean;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderPageData;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParam;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderSearchParam;

import java.util.Map;
import java.util.WeakHashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderServiceImp implements OrderService {

    public static final  long PAGE_SIZE =20;

    /**
     * Last merged page per search object; weak keys let an entry vanish once the caller drops its
     * OrderSearchParam, and with no equals or hashCode there, lookups match only the same
     * instance.
     */
    private final Map<OrderSearchParam, OrderPageData> pages = new WeakHashMap<>();
    @Override
    public void saveOrder(OrderParam param, final YRequestCallback callback) {
         Network.getAioApi(IYSDingHuoAioAPI.class).saveOrder(new Gson().toJson(param))
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe( new Action1<ElroLorResult<MallOrderBean>>() {
                         @Override
                         public void call(ElroLorResult<MallOrderBean> result) {
                             // A non-success reply goes to onFailed with code 0 and the server
                             // message; stream errors go to ElroLorAction instead, and a null
                             // callback is allowed throughout.
                             if(result.isSuccess()){
                                 if(callback!=null){
                                     callback.onSuccess(result.data);
                                 }
                             }else{
                                 if(callback!=null){
                                     callback.onFailed(0,result.message);
                                 }
                             }
                         }
                     }, new ElroLorAction(callback));
    }

    @Override
    public void getReflashOrders(OrderSearchParam param, YRequestCallback callback) {
        getOrders(true,param,callback);
    }

    @Override
    public void getMoreOrders(OrderSearchParam param, YRequestCallback callback) {
        getOrders(false,param,callback);
    }


    private void getOrders(final  boolean isReflash,final OrderSearchParam param, final YRequestCallback callback){

        // A refresh ignores any stored page and so restarts from page 1.
        final OrderPageData last = isReflash ? null : pages.get(param);
        // Example: a stored page with currentPage 3 leads to a request for page 4; with nothing
        // stored this falls back to 1.
        long curPage = last == null ? 1 : last.getCurrentPage() + 1;

        Network.getAioApi(IYSDingHuoAioAPI.class).getOrders(
                PAGE_SIZE,
                curPage,
                param.getOrderby(),
                param.getAscending(),
                param.getCompany_id_(),
                param.getKeyword_(),
                param.getForm_status_(),
                param.getFinance_status_(),
                param.getStart_time_(),
                param.getEnd_time_(),
                param.is_item_list_()
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<OrderPageData>>() {
                    @Override
                    public void call(final ElroLorResult<OrderPageData> result) {
                        if(result.isSuccess()){
                            if(last!=null){
                                // Prepends earlier items, so after pages 1 and 2 of 20 items each
                                // the delivered data holds 40 items in order.
                                result.data.getPdList().addAll(0, last.getPdList());
                            }
                            // Replacing the entry only on success means a failed load-more can be
                            // retried for the same page.
                            pages.put(param, result.data);
                            if(callback!=null){
                                callback.onSuccess(result.data);
                                }
                         }else{
                             if(callback!=null){
                                 callback.onFailed(0,result.message);
                             }
                         }
                    }
                }, new ElroLorAction(callback));
    }

}
