/*
 * Implements HomeService with two kinds of work. Remote calls go through Network with RxJava, and
 * their outcome is handed to a YRequestCallback. Company id and logo storage is delegated to
 * AIOUserInfoUtil. Both request methods run the call on an IO thread and deliver the result on the
 * Android main thread. A successful result passes its data to onSuccess; an unsuccessful one
 * passes its message to onFailed with code 0; a stream error goes to ElroLorAction. setCompanyId
 * writes the id to storage and then pushes the stored value into YSSDK.
 */
package com.elrolor.ysdhlibrary.aio.home;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.AIOUserInfoUtil;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioCheckAPI;
import com.elrolor.ysdhlibrary.aio.home.bean.AppBean;
import com.elrolor.ysdhlibrary.aio.home.bean.HomeDataBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeServiceImp implements HomeService {


    /**
     * 获取App版本信息
     */
    @Override
    public void checkApp(YRequestCallback callback) {
        // Queries the version endpoint with the fixed client key "aio"; subscribeOn moves the
        // request off the caller's thread, and observeOn makes the callback run on the main thread
        // so it may touch views.
        Network.getAioCheckApi(IYSDingHuoAioCheckAPI.class)
                .getVersion("aio")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<AppBean>>() {
                    @Override
                    public void call(ElroLorResult<AppBean> result) {
                        // A reply can arrive without an error and still be marked unsuccessful;
                        // that case goes to onFailed with code 0 and the server message, while a
                        // thrown error goes to the ElroLorAction handler instead.
                        if (result.isSuccess()) {
                            // callback may be null; the request still runs and its result is
                            // simply dropped.
                            if (callback != null)
                                callback.onSuccess(result.data);
                        } else {
                            if (callback != null)
                                callback.onFailed(0, result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }


    /**
     * 获取公司首页数据
     *
     * @param companyId 公司id
     * @param showCount 显示条数
     */

    @Override
    public void getHomeInfo(long companyId, long showCount, YRequestCallback callback) {
        // Same pipeline as checkApp, but against the main API, passing companyId and showCount to
        // getHomeInfo.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getHomeInfo(companyId, showCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<HomeDataBean>>() {
                    @Override
                    public void call(ElroLorResult<HomeDataBean> result) {
                        // Same split as in checkApp: a failure flag reaches onFailed with code 0,
                        // and a thrown error reaches ElroLorAction.
                        if (result.isSuccess()) {
                            if (callback != null)
                                callback.onSuccess(result.data);
                        } else {
                            if (callback != null)
                                callback.onFailed(0, result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * 持久化存储CompanyID
     */
    @Override
    public void setCompanyId(long id) {
        AIOUserInfoUtil.setCompanyId(YSLibrary.getLibrary().getContext(), id);
        // Reads the id back from storage instead of using the argument, so YSSDK gets whatever
        // AIOUserInfoUtil actually holds; swapping these two lines would push the previous value.
        YSSDK.setCompanyId(getCompanyId());
    }

    /**
     * 持久化存储LogoUrl
     */
    @Override
    public void setLogoUrl(String url) {
        // Only persists the URL; unlike setCompanyId, nothing in YSSDK is updated.
        AIOUserInfoUtil.setLogoUrl(YSLibrary.getLibrary().getContext(), url);
    }

    /**
     * 获取CompanyId
     */
    @Override
    public long getCompanyId() {
        return AIOUserInfoUtil.getCompanyId();
    }

    /**
     * 获取LogoUrl
     */
    @Override
    public String getLogoUrl() {
        return AIOUserInfoUtil.getLogoUrl();
    }
}
