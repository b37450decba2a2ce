/*
 * Fetches goods, categories, brands and styles for the current company from a remote API and hands
 * each result to a caller's callback. Every method follows the same path: it builds a request
 * scoped by UserInfoUtil.getCompanyId(), runs it on the RxJava io scheduler, and observes the
 * reply on the Android main thread. The reply is then split on isSuccess() into onSuccess or
 * onFailed. Stream errors go to an ElroLorAction built around the same callback, so a caller's
 * callback can be reached either from the success handler or from that error action. A null
 * callback makes every branch skip the callback, so the request still runs and its result is
 * dropped.
 */
package allelin.service;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.common.entity.PageDataBean;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsPageDataBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import allelin.bean.BrandBean;
import allelin.bean.GetGoodsResultBean;
import allelin.bean.GetTypeResultBean;
import allelin.bean.SimpleGoodsBean;
import allelin.bean.StyleBean;
import allelin.bean.TypeBean;

public class GoodsServiceImp implements GoodsService {
    @Override
    public void getGoodsList(int currentPage, long brandId, long typeId, long styleId, final YRequestCallback<PageDataBean<SimpleGoodsBean>> callback) {

        // 0 means "no filter", sent as null
        Long brand = brandId == 0 ? null : brandId;
        Long type = typeId == 0 ? null : typeId;
        Long style = styleId == 0 ? null : styleId;

        // Filter arguments go in type, brand, style order, which is not the order of this method's
        // own parameters, so swapping them here would filter on the wrong field.
        Network.getApi(IYSDingHuoApi.class).searchGoodsListForShop(currentPage, UserInfoUtil.getCompanyId(), type, brand, style, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetGoodsResultBean>>() {
                    @Override
                    public void call(ElroLorResult<GetGoodsResultBean> result) {
                        // A reply that arrives but is not successful is reported through onFailed
                        // with code 0 and the server's message, not through the error action.
                        if (result.isSuccess()) {
                            if (callback != null) {
                                // The page is built from the server's total count with no initial
                                // list, then this response's items are added; for example, a total
                                // of 57 with 20 items on the page gives a bean holding 20 items
                                // and reporting 57.
                                PageDataBean<SimpleGoodsBean> data = new PageDataBean(result.data.getTotalResult(), null);
                                data.addDatas(true, result.data.getPdList());
                                callback.onSuccess(data);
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
    public void getTypeList(final YRequestCallback<List<TypeBean>> callback) {

        // The category reply wraps its list in another bean, so the success branch unwraps it with
        // getData().
        Network.getApi(IYSDingHuoApi.class).getTypeList(UserInfoUtil.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetTypeResultBean>>() {
                    @Override
                    public void call(ElroLorResult<GetTypeResultBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                // This passes the inner list as-is, which may be null if the
                                // server sent none.
                                callback.onSuccess(result.data.getData());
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
    public void getBrandList(final YRequestCallback<List<BrandBean>> callback) {

        // Unlike categories, the brand and style endpoints return the list directly as
        // result.data.
        Network.getApi(IYSDingHuoApi.class).getBrandList(UserInfoUtil.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<BrandBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<BrandBean>> result) {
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

    @Override
    public void getStyleList(final YRequestCallback<List<StyleBean>> callback) {

        // Same flow as getBrandList, differing only in the endpoint called and the element type.
        Network.getApi(IYSDingHuoApi.class).getStyleList(UserInfoUtil.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<StyleBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<StyleBean>> result) {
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

    @Override
    public void getGoodsDetailForShop(long pGoodsID, long clientId, final YRequestCallback<GoodsBean> callback) {

        // The company id is read when the call is made, so the request uses whichever user is
        // current at that moment.
        long pid = UserInfoUtil.getCompanyId();
        // As with the filters in getGoodsList, a client id of 0 is sent as null.
        Long cid = clientId == 0 ? null : clientId;

        Network.getApi(IYSDingHuoApi.class).getGoodsForShop(pid, pGoodsID, cid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsPageDataBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsPageDataBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                // A successful reply can still lack goods, so a null data bean, a
                                // null list and an empty list are all treated as not found rather
                                // than causing an exception.
                                if( result.data != null && result.data.getPdList() != null && !result.data.getPdList().isEmpty() ) {
                                    // Only the first entry of the returned list is used; any
                                    // further entries are ignored.
                                    callback.onSuccess(result.data.getPdList().get(0));
                                } else {
                                    // A locally written failure message with code 0 is sent when
                                    // no matching goods are returned for the company.
                                    callback.onFailed(0, "该企业下未找到相应的商品");
                                }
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
