/*
 * Fetches home-screen statistics, filter lookup lists and account data from the IYSDingHuoApi
 * service, and hands each result to a YRequestCallback. Every method follows one pipeline: it
 * builds the request with Network.getApi, runs it on the io scheduler, and delivers on the Android
 * main thread. An Action1 then unwraps the ElroLorResult, sending data to onSuccess or the server
 * message to onFailed. Stream errors go to an ElroLorAction built from the same callback. The
 * static label arrays serve only the revenue trend, and two account methods write the current user
 * through UserInfoUtil.saveUserInfo.
 */
package com.elrolor.ysdhlibrary.provider.home;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerTypeResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerPriceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.EmployeeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.GetEmployeeResult;
import com.elrolor.ysdhlibrary.provider.home.bean.ManageStatisticsBean;
import com.elrolor.ysdhlibrary.provider.home.bean.OrderReturnBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;
import com.elrolor.ysdhlibrary.provider.home.constant.TimeFilterType;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeServiceImp implements HomeService {

    /**
     * Weekday chart labels, Monday first. getRevenueTrend indexes this array by list position, so
     * a this-week response can carry at most seven points; an eighth would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] weekData = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Day-of-month labels. Index i holds the text of day i + 1, so a this-month response of up to
     * 31 points gets labels "1" through "31".
     */
    private static final String[] monthData = new String[]{
            "1","2","3","4","5","6","7","8","9","10",
            "11","12","13","14","15","16","17","18","19","20",
            "21","22","23","24","25","26","27","28","29","30","31"};

    /**
     * Month labels for the this-year trend. There are twelve entries, indexed by list position in
     * the same way as weekData.
     */
    private static final String[] yearData = new String[]{"1月","2月","3月",
            "4月","5月","6月","7月","8月","9月","10月","11月","12月"};

    /**
     * Forwards type unchanged and passes the server's bean straight through. A failed result
     * always reports code 0 together with the server message.
     */
    @Override
    public void getManageStatistics(int type, final YRequestCallback<ManageStatisticsBean> callback) {

        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) lets
        // the callback touch views directly. Every other method in this class repeats this same
        // ordering.
        Network.getApi(IYSDingHuoApi.class)
                .getManageStatistics(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<ManageStatisticsBean>>() {
                    @Override
                    public void call(ElroLorResult<ManageStatisticsBean> result) {
                        // A result that parses but reports failure is handled here as data. Only
                        // thrown errors reach the ElroLorAction passed as the second argument.
                        if (result.isSuccess()) {
                            // The request runs even when callback is null; its result is then
                            // simply dropped. Each branch of every method checks for null in the
                            // same way.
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
     * type is final because the anonymous Action1 reads it later on the main thread to choose the
     * x-axis labels. Unlike the plain pass-through methods, this one rewrites the beans before
     * delivering them.
     */
    @Override
    public void getRevenueTrend(final int type, YRequestCallback<List<RevenueTrendBean>> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .getRevenueTrend(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<RevenueTrendBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<RevenueTrendBean>> result) {
                        if (result.isSuccess()) {
                            // On success the callback always receives a fresh list. If the server
                            // sends null or an empty list, the callback gets an empty list rather
                            // than null.
                            List<RevenueTrendBean> resultData = new ArrayList<>();
                            if (result.data != null && result.data.size() > 0) {
                                for (int i = 0; i < result.data.size(); i++) {
                                    RevenueTrendBean trendBean = result.data.get(i);
                                    // The label array is chosen by the time filter. A type
                                    // matching none of the three constants leaves each bean's node
                                    // text exactly as the server sent it.
                                    if (type == TimeFilterType.TIME_TYPE_THIS_WEEK) {
                                        trendBean.setNodeStr(weekData[i]);
                                    }else if (type == TimeFilterType.TIME_TYPE_THIS_MONTH) {
                                        trendBean.setNodeStr(monthData[i]);
                                        // In month view only every third day keeps its point. For
                                        // example, i = 0, 3, 6 (days 1, 4, 7) are drawn, while i =
                                        // 4 (day 5) gives 4 % 3 = 1 and is hidden. Day 31 (i = 30)
                                        // is drawn.
                                        if (i % 3 != 0) {
                                            trendBean.setDrawPoint(false);
                                        }
                                    }else if (type == TimeFilterType.TIME_TYPE_THIS_YEAR) {
                                        trendBean.setNodeStr(yearData[i]);
                                    }
                                    // The server's bean objects are changed in place and added in
                                    // their original order. Position i in the output therefore
                                    // still matches position i in the response.
                                    resultData.add(trendBean);
                                }
                            }
                            if (callback != null) {
                                callback.onSuccess(resultData);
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
     * A pass-through: customerType and type are forwarded as given, and the server's list goes to
     * onSuccess unchanged, including when it is null.
     */
    @Override
    public void getCustomerOrderStatistics(int customerType, int type, final YRequestCallback<List<CustomerOrderBean>> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .getCustomerOrderStatistics(customerType, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<CustomerOrderBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<CustomerOrderBean>> result) {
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
     * Returns the same CustomerOrderBean list shape as the customer order statistics. Only the
     * endpoint and the first argument differ.
     */
    @Override
    public void getGoodsSaleData(int goodsType, int type, final YRequestCallback<List<CustomerOrderBean>> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .getGoodsSaleData(goodsType, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<CustomerOrderBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<CustomerOrderBean>> result) {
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
     * A pass-through for a single CustomerPriceBean, with the same success and failure handling as
     * getManageStatistics.
     */
    @Override
    public void getCustomerPriceData(int type, final YRequestCallback<CustomerPriceBean> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .getCustomerPriceData(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<CustomerPriceBean>>() {
                    @Override
                    public void call(ElroLorResult<CustomerPriceBean> result) {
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
     * A pass-through for a single OrderReturnBean. type is forwarded unchanged.
     */
    @Override
    public void getOrderReturnData(int type, final YRequestCallback<OrderReturnBean> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .getOrderReturnData(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<OrderReturnBean>>() {
                    @Override
                    public void call(ElroLorResult<OrderReturnBean> result) {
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
     * A pass-through for the per-salesman list. The server list is delivered as is, without the
     * relabelling done for the revenue trend.
     */
    @Override
    public void getPerformanceStatistics(int type, final YRequestCallback<List<SalemanPerformanceBean>> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .getPerformanceStatistics(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<SalemanPerformanceBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<SalemanPerformanceBean>> result) {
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
     * The company id is read from the OAuthService at call time and sent with the constants 1 and
     * Integer.MAX_VALUE. The callback receives the inner list from the GetCustomerTypeResult
     * wrapper, not the wrapper itself.
     */
    @Override
    public void getCustomerType(final YRequestCallback<List<CustomerTypeBean>> callback) {

        long companyId = YSSDK.getService(OAuthService.class).getCompanyId();
        Network.getApi(IYSDingHuoApi.class)
                .getCustomerTypeList(1, Integer.MAX_VALUE, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetCustomerTypeResult>>() {
                    @Override
                    public void call(ElroLorResult<GetCustomerTypeResult> getCustomerTypeResultElroLorResult) {
                        if (getCustomerTypeResultElroLorResult.isSuccess()) {
                            if (callback != null) {
                                // The code reads data.getData() without a null check, so a success
                                // response must include a body. A null body would throw inside the
                                // subscriber.
                                callback.onSuccess(getCustomerTypeResultElroLorResult.data.getData());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, getCustomerTypeResultElroLorResult.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));

    }

    /**
     * The server wraps the area list in a CustomerAreaBean, and the callback gets only its
     * getCustomerArea() list.
     */
    @Override
    public void getCustomerArea(final YRequestCallback<List<CustomerAreaBean>> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .getCustomerAreaList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<CustomerAreaBean>>() {
                    @Override
                    public void call(ElroLorResult<CustomerAreaBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                // As with the customer types, success is assumed to carry a
                                // non-null data object before the inner list is read.
                                callback.onSuccess(result.data.getCustomerArea());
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
     * Like getCustomerArea, it unwraps the list held inside a single GoodsTypeBean before calling
     * onSuccess.
     */
    @Override
    public void getGoodsType(final YRequestCallback<List<GoodsTypeBean>> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .getGoodsTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsTypeBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsTypeBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data.getGoodsType());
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
     * Requests one page of per-customer sales statistics. Unset filters are turned into nulls, the
     * list is ordered by order total, and each page holds 30 rows.
     */
    @Override
    public void getCustomerOrderList(int currentPage, String areaIds, long typeId,
                                     int timeType, String beginTime, String endTime,
                                     boolean isUp, final YRequestCallback<GetCustomerListResult> callback) {

        // typeId 0 stands for "no type filter". The boxed Long lets it travel as null: typeId 0
        // sends null, while typeId 5 sends 5L.
        Long typeIdL = null;
        if (typeId != 0) typeIdL = typeId;

        //处理区域
        String aredIdStr = null;
        // An empty area string is sent as null rather than "", so "no area filter" always reaches
        // the API as null.
        if (TextUtil.isNotEmpty(areaIds)) {
            aredIdStr = areaIds;
        }
        // The sort column is fixed. isUp only changes the direction: true gives "asc", and false
        // keeps the default "desc".
        String orderBy = "order_total_";
        String ascending = "desc";
        if (isUp) ascending = "asc";

        // The page size here is hard-coded to 30. currentPage, timeType, beginTime and endTime
        // pass through as given.
        Network.getApi(IYSDingHuoApi.class)
                .clientSaleStatistics(currentPage, 30, aredIdStr, typeIdL, timeType, beginTime, endTime, orderBy, ascending)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetCustomerListResult>>() {
                    @Override
                    public void call(ElroLorResult<GetCustomerListResult> getCustomerResultElroLorResult) {
                        if (getCustomerResultElroLorResult.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(getCustomerResultElroLorResult.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, getCustomerResultElroLorResult.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));

    }

    /**
     * Requests one page of per-goods sales with the same filter-to-null handling as
     * getCustomerOrderList. It orders by sale total and uses a page size of 10.
     */
    @Override
    public void getGoodsSaleList(int currentPage, String areaIds, String typeIds,
                                 int timeType, String beginTime, String endTime,
                                 boolean isUp, final YRequestCallback<GetGoodsSaleListResult> callback) {

        //处理商品分类
        String typeIdStr = null;
        // typeIds is a string here rather than a long, so an empty string, not 0, means "no goods
        // type filter" and becomes null.
        if (TextUtil.isNotEmpty(typeIds)) {
            typeIdStr = typeIds;
        }
        //处理区域
        String aredIdStr = null;
        if (TextUtil.isNotEmpty(areaIds)) {
            aredIdStr = areaIds;
        }
        // Same direction rule as the customer list: descending unless isUp is true.
        String orderBy = "sale_total_";
        String ascending = "desc";
        if (isUp) ascending = "asc";

        // Page size 10, unlike the 30 used by getCustomerOrderList. Callers paging through both
        // lists must not assume the two sizes match.
        Network.getApi(IYSDingHuoApi.class)
                .getGoodsSaleList(currentPage, 10, aredIdStr, typeIdStr, timeType,
                        beginTime, endTime, orderBy, ascending)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetGoodsSaleListResult>>() {
                    @Override
                    public void call(ElroLorResult<GetGoodsSaleListResult> result) {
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
     * Obtains a trial buyer account for the current company and makes it the stored user. It takes
     * the company id from UserInfoUtil, whereas getCustomerType reads it from OAuthService.
     */
    @Override
    public void getExperienceBuyerUser(final YRequestCallback<UserInfoBean> callback) {
        long companyId = UserInfoUtil.getCompanyId();

        Network.getApi(IYSDingHuoApi.class)
                .shopExperienceByApp(companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserInfoBean>>() {


                    @Override
                    public void call(ElroLorResult<UserInfoBean> result) {
                        if (result.isSuccess()) {
                            // The experience flag is set before saving, so the stored copy and the
                            // bean given to the callback both carry it. A success with null data
                            // would throw here.
                            result.data.setExperience(true);

                            // The user is persisted before onSuccess runs, so code in the callback
                            // that reads the saved user already sees the trial account.
                            UserInfoUtil.saveUserInfo(result.data);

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
     * Sends the edited profile as one JSON string, then merges the accepted fields into the cached
     * user rather than replacing it with the server's copy.
     */
    @Override
    public void updateUserToServer(final UploadUserParams params, final YRequestCallback<UserInfoBean> callback) {

        // Gson serialises every field of UploadUserParams. The server receives a single JSON
        // string argument instead of separate parameters.
        Gson gson = new Gson();

        Network.getApi(IYSDingHuoApi.class)
                .updateUserInfo(gson.toJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserInfoBean>>() {
                    @Override
                    public void call(ElroLorResult<UserInfoBean> result) {
                        // On failure the method returns early, so neither the cached user nor the
                        // saved copy is changed.
                        if (!result.isSuccess()) {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                            return;
                        }
                        // The merge starts from the user held by OAuthService. Only fields the
                        // caller filled in are overwritten; for example, params with only a head
                        // image change head_img_ alone.
                        UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                        if (TextUtil.isNotEmpty(params.getName_())) {
                            // Name and phone take the server's returned values, while the head
                            // image below is copied from the request params. The response must
                            // therefore include data whenever a name or phone was sent.
                            userInfoBean.setName_(result.data.getName_());
                        }
                        if (TextUtil.isNotEmpty(params.getPhone_())) {
                            userInfoBean.setPhone_(result.data.getPhone_());
                        }
                        if (TextUtil.isNotEmpty(params.getHead_img_())) {
                            userInfoBean.setHead_img_(params.getHead_img_());
                        }

                        // The merged bean is saved and also returned through onSuccess, so the
                        // callback and later reads see the same object.
                        UserInfoUtil.saveUserInfo(userInfoBean);

                        if (callback != null) {
                            callback.onSuccess(userInfoBean);
                        }
                    }
                }, new ElroLorAction(callback));

    }

    /**
     * Each of the three passwords is passed through TextUtil.md5Lower before sending, so the plain
     * strings are not placed in the request. Any check that the two new entries match is not done
     * here.
     */
    @Override
    public void changePassword(String oldPwd, String newPwd, String newPwdAgain, final YRequestCallback<Object> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .changeUserPass(TextUtil.md5Lower(oldPwd),TextUtil.md5Lower(newPwd),TextUtil.md5Lower(newPwdAgain))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                // Success carries no payload: the server's data is ignored and
                                // onSuccess always receives null.
                                callback.onSuccess(null);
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
     * Requests the employee list with the arguments Integer.MAX_VALUE then 1, the reverse of the
     * order used in getCustomerTypeList. The inner list from GetEmployeeResult goes to the
     * callback.
     */
    @Override
    public void getEmployeeList(final YRequestCallback<List<EmployeeBean>> callback) {

        Network.getApi(IYSDingHuoApi.class)
                .getEmployeeList(Integer.MAX_VALUE, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetEmployeeResult>>() {
                    @Override
                    public void call(ElroLorResult<GetEmployeeResult> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                // As in the other unwrapping methods, a success response must
                                // include data; otherwise getData() throws inside the subscriber.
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
}
