/*
 * Serves goods data to callers. Goods options, paged goods lists and goods details are fetched
 * through the network API with RxJava on an IO thread, and results are delivered on the Android
 * main thread to an optional callback. Collect, browsing-history and search-history operations
 * delegate synchronously to AIOUserInfoUtil, passing the library context where needed. Goods pages
 * are cached per search parameter. A refresh starts again at page 1 and replaces the cached entry,
 * while a more-call requests the next page and prepends the records already cached.
 */
package com.elrolor.ysdhlibrary.aio.goods;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.aio.AIOUserInfoUtil;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsOptionDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPageDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchHistoryBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchParam;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GoodsServiceImp implements GoodsService {

    /**
     * Page size sent with every goods list request.
     */
    public static final long PAGE_SIZE = 20L;
    /**
     * Lookups rely on GoodsSearchParam's equals and hashCode, so a more-call must pass a param
     * equal to the earlier one. Weak keys let an entry disappear once its key is no longer
     * strongly referenced. The next more-call then finds nothing and requests page 1.
     */
    private final Map<GoodsSearchParam, GoodsPageDataBean> pages = new WeakHashMap<>();

    @Override
    public void getGoodsOption(long companyId, final YRequestCallback callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class).getGoodsOption(companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsOptionDataBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsOptionDataBean> result) {
                        // Server-reported failures reach onFailed with code 0 and the server
                        // message. Errors raised in the stream go to ElroLorAction instead.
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
    public void getReflashGoods(GoodsSearchParam param, YRequestCallback callback) {
        getGoods(true, param, callback);
    }

    @Override
    public void getMoreGoods(GoodsSearchParam param, YRequestCallback callback) {
        getGoods(false, param, callback);
    }

    /**
     * Example: a refresh caches page 1 with 20 items. A later more-call with an equal param finds
     * it, requests page 2, then prepends the cached 20, so the returned and cached bean holds 40
     * items.
     */
    private void getGoods(final boolean isReflash, final GoodsSearchParam param, final YRequestCallback callback) {
        // Captured before the request, so the callback merges with the page that was cached when
        // the call started.
        final GoodsPageDataBean last = isReflash ? null : pages.get(param);
        long curPage = last == null ? 1 : last.getCurrentPage() + 1;

        Network.getAioApi(IYSDingHuoAioAPI.class).getGoods(PAGE_SIZE, curPage, param.getOrderby(), param.getAscending(), param.getCompany_(), param.getType_(), param.getKeyword_(), param.getBrand_(), param.getStyle_(), param.getTag_())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsPageDataBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsPageDataBean> result) {
                        if (result.isSuccess()) {
                            // Prepending keeps the records in page order. The stored bean is the
                            // cumulative list, so each more-call grows it.
                            if (last != null)
                                result.data.getPdList().addAll(0, last.getPdList());
                            pages.put(param, result.data);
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
    public void getGoodsDetail(long pid, final YRequestCallback callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class).getGoodsDetail(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsBean> result) {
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

    /**
     * Nothing goes over the network here. Success is reported synchronously with the same list
     * right after the local store is updated.
     */
    @Override
    public void addToGoodsCollect(List<GoodsBean> data, YRequestCallback callback) {
        AIOUserInfoUtil.addToUserCollect(YSLibrary.getLibrary().getContext(), data);
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void addToGoodsHistory(GoodsBean goodsBean) {
        AIOUserInfoUtil.addToUserHistory(YSLibrary.getLibrary().getContext(), goodsBean);
    }

    @Override
    public void addOrRemoveToGoodsCollect(GoodsBean goodsBean) {
        AIOUserInfoUtil.addOrRemoveToUserCollect(YSLibrary.getLibrary().getContext(), goodsBean);
    }

    @Override
    public boolean isGoodsCollected(GoodsBean goodsBean) {
        return AIOUserInfoUtil.isGoodsCollected(YSLibrary.getLibrary().getContext(), goodsBean);
    }

    /**
     * Unlike the write operations, these reads take no context.
     */
    @Override
    public List<GoodsBean> getGoodsHistoryList() {
        return AIOUserInfoUtil.getGoodsHistoryList();
    }

    @Override
    public List<GoodsBean> getGoodsCollectHistoryList() {
        return AIOUserInfoUtil.getGoodsCollectList();
    }

    @Override
    public void addToSearchHistory(GoodsSearchHistoryBean goodsSearchHistoryBean) {
        AIOUserInfoUtil.addToSearchHistory(YSLibrary.getLibrary().getContext(), goodsSearchHistoryBean);
    }

    @Override
    public List<Map.Entry<String, Long>> getSearchHistory(String goodsSearchStr) {
        return AIOUserInfoUtil.getSearchHistory(goodsSearchStr);
    }

    @Override
    public void cleanSearchHistory() {
        AIOUserInfoUtil.cleanSearchHistory(YSLibrary.getLibrary().getContext());
    }
}
