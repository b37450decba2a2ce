/*
 * Declares what a home-screen data provider must supply. It covers management statistics, revenue
 * trend, ordering customers, best-selling goods, customer price, order returns and staff
 * performance summaries. It also covers customer-type, customer-area and goods-category lookups,
 * paged customer-order and goods-sale lists, and account actions: an experience login, a profile
 * update, a password change and the employee list. No method returns a value. Each one hands its
 * result to the YRequestCallback it receives, typed to the bean or list that call yields.
 */
package com.elrolor.ysdhlibrary.provider.home;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerPriceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.EmployeeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.ManageStatisticsBean;
import com.elrolor.ysdhlibrary.provider.home.bean.OrderReturnBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;

import java.util.List;

/**
 * Each of the seven summary queries ends with an int type argument before its callback, and two of
 * them also take a customer or goods type first. The two paged lists take currentPage, areaIds as
 * one String, and timeType with beginTime and endTime strings, plus an isUp flag. The customer
 * list takes typeId as a long, while the goods list takes it as a String. changePassword takes the
 * new password twice, and nothing in this interface compares the two values.
 */
public interface HomeService {

    //管理统计
    void getManageStatistics(int type, YRequestCallback<ManageStatisticsBean> callback);

    //营收趋势
    void getRevenueTrend(int type, YRequestCallback<List<RevenueTrendBean>> callback);

    //下单客户
    void getCustomerOrderStatistics(int customerType, int type, YRequestCallback<List<CustomerOrderBean>> callback);

    //畅销商品
    void getGoodsSaleData(int goodsType, int type, YRequestCallback<List<CustomerOrderBean>> callback);

    //客户价格
    void getCustomerPriceData(int type, YRequestCallback<CustomerPriceBean> callback);

    //订单退货
    void getOrderReturnData(int type, YRequestCallback<OrderReturnBean> callback);

    //员工业绩
    void getPerformanceStatistics(int type, YRequestCallback<List<SalemanPerformanceBean>> callback);

    //获取顾客类型
    void getCustomerType(YRequestCallback<List<CustomerTypeBean>> callback);

    //获取顾客区域
    void getCustomerArea(YRequestCallback<List<CustomerAreaBean>> callback);

    //商品分类
    void getGoodsType(YRequestCallback<List<GoodsTypeBean>> callback);

    //下单统计列表
    void getCustomerOrderList(int currentPage,String areaIds,
                              long typeId,int timeType,String beginTime,
                              String endTime,boolean isUp,YRequestCallback<GetCustomerListResult> callback);

    //畅销商品统计列表
    void getGoodsSaleList(int currentPage,String areaIds,
                          String typeId,int timeType,String beginTime,
                          String endTime,boolean isUp,YRequestCallback<GetGoodsSaleListResult> callback);

    // 获取体验账号
    void getExperienceBuyerUser(YRequestCallback<UserInfoBean> callback);

    // 更改个人信息
    void updateUserToServer(UploadUserParams params, YRequestCallback<UserInfoBean> callback);

    // 修改密码
    void changePassword(String oldPwd,String newPwd,String newPwdAgain, YRequestCallback<Object> callback);

    // 获取员工list
    void getEmployeeList(YRequestCallback<List<EmployeeBean>> callback);
}
