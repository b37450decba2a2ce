/*
 * Declares the Retrofit endpoints this library calls, one annotated method per server path under
 * v1. They cover login and registration, home-page statistics, sales orders, employees, goods,
 * customers, the shop catalogue and a payment call. Each method returns an RxJava Observable of
 * ElroLorResult wrapping the response type. Network.getApi turns the interface into a client, as
 * CommonServiceImp does for getAppVersionInfo before it picks threads and subscribes. @Query
 * values go into the URL, @Field values go into a form-encoded body, and @Header values become
 * request headers. Relative paths resolve against the client's base URL.
 */
package com.elrolor.ysdhlibrary.common;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerTypeResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsPageDataBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerPriceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.GetEmployeeResult;
import com.elrolor.ysdhlibrary.provider.home.bean.ManageStatisticsBean;
import com.elrolor.ysdhlibrary.provider.home.bean.OrderReturnBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import allelin.bean.BrandBean;
import allelin.bean.GetGoodsResultBean;
import allelin.bean.GetTypeResultBean;
import allelin.bean.StyleBean;

/**
 * Methods only describe requests. Nothing is sent until the returned Observable is subscribed, and
 * each subscription sends its own request. Boxed parameters such as Long creator or Long clientId
 * can be passed as null, and Retrofit then leaves that parameter out. Primitive int and long
 * parameters are always sent, so 0 goes out as "0" rather than being omitted.
 */
public interface IYSDingHuoApi {
    
    @FormUrlEncoded
    @POST("v1/account/login")
    Observable<ElroLorResult<UserInfoBean>> login(@Field("phone_") String phone, @Field("password_") String passwd);
    
    /**
     * The type is sent as query parameter type_, so getAppInfo's call with "android" requests
     * v1/account/getAppVersionInfo?type_=android. A null type would drop the parameter, because
     * Retrofit skips null query values.
     */
    @GET("v1/account/getAppVersionInfo")
    Observable<ElroLorResult<AppInfoBean>> getAppVersionInfo(@Query("type_") String type);
    
    
    /**
     * The token travels in the elrolor_token header rather than the body. A null token sends the
     * request with no header at all. Data is typed Object, so only the result's success state and
     * message carry typed meaning.
     */
    @POST("v1/account/logout")
    Observable<ElroLorResult<Object>> logout(@Header("elrolor_token") String token);
    
    /**
     * A GET, so the phone number goes into the URL query string as phone_ rather than a request
     * body. The Object data leaves the outcome to the result's success state and message.
     */
    @GET("v1/account/checkPhone")
    Observable<ElroLorResult<Object>> checkPhone(@Query("phone_") String sPhone);
    
    
    /**
     * Takes one string that is already serialized, in the jsonStr form field. The interface does
     * no JSON encoding itself, so the caller builds the string. The customer save and user update
     * calls use the same single-field pattern.
     */
    @FormUrlEncoded
    @POST("v1/account/createCompany")
    Observable<ElroLorResult<UserInfoBean>> createCompany(@Field("jsonStr") String jsonStr);
    
    
    /**
     * Asks for a reset code for the phone in phone_. resetPassword sends that code back in its
     * verifyCode_ field, together with the new password.
     */
    @GET("v1/account/resetCode")
    Observable<ElroLorResult<Object>> getResetPassCode(@Query("phone_") String sPhone);
    
    
    /**
     * All four values go in one form body: login_, phone_, password_ and verifyCode_. Both a login
     * name and a phone are sent. On success, data is a UserInfoBean, the same type login returns.
     */
    @FormUrlEncoded
    @POST("v1/account/resetPassword")
    Observable<ElroLorResult<UserInfoBean>> resetPassword(@Field("login_") String login, @Field("phone_") String phone,
                                                         @Field("password_") String passwd, @Field("verifyCode_") String validCode);
    
    
    /**
     * Registration code request for phone_. It pairs with checkRegistCode, which must send the
     * same phone_ together with the received value in code_.
     */
    @GET("v1/account/registCode")
    Observable<ElroLorResult<Object>> getRegistCode(@Query("phone_") String sPhone);
    
    
    /**
     * Posts phone_ and code_ as form fields, whereas the code request above uses a GET query. Data
     * is typed Object, so success is judged from the result's success state.
     */
    @FormUrlEncoded
    @POST("v1/account/checkRegistCode")
    Observable<ElroLorResult<Object>> checkRegistCode(@Field("phone_") String sPhone,
                                                     @Field("code_") String code);
    
    
    /**
     * company is a primitive long, so it is always sent as a form field. Passing 0 posts "0" and
     * does not omit the field. On success, data is a UserInfoBean.
     */
    @FormUrlEncoded
    @POST("v1/account/shopExperienceByApp")
    Observable<ElroLorResult<UserInfoBean>> shopExperienceByApp(@Field("company") long company);
    
    
    /**
     * Takes no parameters, so the request itself names no user or company. It yields a
     * LoginResultBean, the same type mixedLogin returns.
     */
    @GET("v1/base/user/getAccountList")
    Observable<ElroLorResult<LoginResultBean>> getAccountList();
    
    
    /**
     * Same phone_ and password_ fields as login, but posted to mixedLogin. It returns a
     * LoginResultBean rather than a UserInfoBean, so callers of the two methods handle different
     * result types.
     */
    @FormUrlEncoded
    @POST("v1/account/mixedLogin")
    Observable<ElroLorResult<LoginResultBean>> mixedLogin(@Field("phone_") String phone, @Field("password_") String passwd);
    
    
    /**
     * A third code request, under base/user rather than account. It is checked by
     * checkBindPhoneCode with the same phone_.
     */
    @GET("v1/base/user/bindPhoneCode")
    Observable<ElroLorResult<Object>> getBindPhoneCode(@Query("phone_") String sPhone);
    
    /**
     * Unlike the other check calls, its data is typed Integer, so the response carries a numeric
     * value beyond the success state.
     */
    @FormUrlEncoded
    @POST("v1/base/user/checkBindPhoneCode")
    Observable<ElroLorResult<Integer>> checkBindPhoneCode(@Field("phone_") String sPhone,
                                                         @Field("code_") String code);
    
    
    /**
     * Posts phone_ and password_ as form fields, the same field names login uses, but to the
     * bindPhone path. Data is typed Object, so success is read from the result's success state.
     */
    @FormUrlEncoded
    @POST("v1/base/user/bindPhone")
    Observable<ElroLorResult<Object>> bindPhone(@Field("phone_") String phone,
                                               @Field("password_") String passwd);
    
    //----------home-------------------
    @GET("v1/base/home/orderRrevenue")
    Observable<ElroLorResult<List<RevenueTrendBean>>> getRevenueTrend(@Query("time_type_") int type);
    
    /**
     * 首页经营数据
     * @param type
     * @return
     */
    @GET("v1/base/home/manageStatistics")
    Observable<ElroLorResult<ManageStatisticsBean>> getManageStatistics(@Query("time_type_") int type);
    /**
     * 订单对比
     * @param type
     * @return
     */
    @GET("v1/base/home/saleBackStatistics")
    Observable<ElroLorResult<OrderReturnBean>> getOrderReturnData(@Query("time_type_") int type);
    /**
     * 客单价
     * @param type
     * @return
     */
    @GET("v1/base/home/clientOrderAnalyze")
    Observable<ElroLorResult<CustomerPriceBean>> getCustomerPriceData(@Query("time_type_") int type);
    /**
     * 商品销售
     * @param type
     * @return
     */
    @GET("v1/base/home/goodsStatistics")
    Observable<ElroLorResult<List<CustomerOrderBean>>> getGoodsSaleData(@Query("type_") int type,@Query("time_type_") int time_type);
    /**
     * 客户下单
     * @param type
     * @return
     */
    @GET("v1/base/home/clientStatistics")
    Observable<ElroLorResult<List<CustomerOrderBean>>> getCustomerOrderStatistics(@Query("type_") int type,
                                                                                 @Query("time_type_") int time_type);
    /**
     * 业务员业绩
     * @param time_type
     * @return
     */
    @GET("v1/base/home/salemanStatistics")
    Observable<ElroLorResult<List<SalemanPerformanceBean>>> getPerformanceStatistics(@Query("time_type_") int time_type);
    
    /**
     * 获取销售单列表
     * @param page
     * @param showCount
     * @param keyword
     * @param start_time
     * @param end_time
     * @param form_status
     * @param finance_status
     * @return
     */
    @GET("v1/sale/saleOrder/searchList")
    Observable<ElroLorResult<GetOrderListResult>> getSaleOrderList(@Query("currentPage") int page,
                                                                  @Query("showCount") int showCount,
                                                                  @Query("keyword_") String keyword,
                                                                  @Query("start_time_") String start_time,
                                                                  @Query("end_time_") String end_time,
                                                                  @Query("form_status_") String form_status,
                                                                  @Query("finance_status_") String finance_status,
                                                                  @Query("creator_") Long creator);
    
    /**
     * 客户关联的销售单
     * @param page
     * @return
     */
    @GET("v1/sale/saleOrder/searchList")
    Observable<ElroLorResult<GetOrderListResult>> searchSaleOrderList(@Query("currentPage") int page,
                                                                     @Query("client_id_") long clientId);
    
    
    //----------员工-------------------
    /**
     * 获取员工列表
     * @param showCount
     * @param currentPage
     * @return
     */
    @GET("v1/base/user/searchList")
    Observable<ElroLorResult<GetEmployeeResult>> getEmployeeList(@Query("showCount") int showCount,
                                                                @Query("currentPage") int currentPage);
    
    
    //----------商品-------------------
    @GET("v1/goodsMgr/type/getTypeTree")
    Observable<ElroLorResult<GoodsTypeBean>> getGoodsTypeList();
    
    /**
     * 获取商品销售列表
     * @param currentPage
     * @param showCount
     * @param customerAreaIds
     * @param goodsTypeIds
     * @param timeTypeId
     * @param beginTime
     * @param endTime
     * @return
     */
    @GET("v1/base/home/goodsSaleStatistics")
    Observable<ElroLorResult<GetGoodsSaleListResult>> getGoodsSaleList(@Query("currentPage") int currentPage,
                                                                      @Query("showCount") int showCount,
                                                                      @Query("client_region_ids_") String customerAreaIds,
                                                                      @Query("type_ids_") String goodsTypeIds,
                                                                      @Query("time_type_") int timeTypeId,
                                                                      @Query("begin_time_") String beginTime,
                                                                      @Query("end_time_") String endTime,
                                                                      @Query("orderby") String orderby,
                                                                      @Query("ascending") String ascending);
    /**
     * 客户统计列表
     * @param currentPage
     * @param showCount
     * @param customerAreaIds
     * @param timeTypeId
     * @param beginTime
     * @param endTime
     * @return
     */
    @GET("v1/base/home/clientSaleStatistics")
    Observable<ElroLorResult<GetCustomerListResult>> clientSaleStatistics(@Query("currentPage") int currentPage,
                                                                       @Query("showCount") int showCount,
                                                                       @Query("client_region_ids_") String customerAreaIds,
                                                                       @Query("client_type_id_") Long clientTypeId,
                                                                       @Query("time_type_") int timeTypeId,
                                                                       @Query("begin_time_") String beginTime,
                                                                       @Query("end_time_") String endTime,
                                                                       @Query("orderby") String orderby,
                                                                       @Query("ascending") String ascending);
    
    //----------客户-------------------
    /**
     * 获取客户列表
     *
     * @param currentPage
     * @param clientTypeId
     * @param clientRegionId
     * @param loginStatus
     * @param keywork
     * @return
     */
    @GET("v1/client/client/searchList")
    Observable<ElroLorResult<GetCustomerListResult>> searchCustomerList(@Query("currentPage") int currentPage,
                                                                       @Query("client_type_id_") String clientTypeId,
                                                                       @Query("client_region_id_") String clientRegionId,
                                                                       @Query("login_status_") String loginStatus,
                                                                       @Query("keyword_") String keywork);
    
    
    /**
     * @return 获取客户分类
     */
    @GET("v1/client/clientType/searchList")
    Observable<ElroLorResult<GetCustomerTypeResult>> getCustomerTypeList(@Query("currentPage") int currentPage,
                                                                        @Query("showCount") int showCount,
                                                                        @Query("company_id_") long companyId);
    
    
    /**
     * 获取客户区域树结构
     * @return
     */
    @GET("v1/client/clientRegion/getTree")
    Observable<ElroLorResult<CustomerAreaBean>> getCustomerAreaList();
    
    
    /**
     * 新增、编辑客户
     * @param jsonStr
     * @return
     */
    @FormUrlEncoded
    @POST("v1/client/client/save")
    Observable<ElroLorResult<Object>> save(@Field("jsonStr") String jsonStr);

    
    /**
     * 用户信息更新
     * @param jsonStr
     * @return
     */
    @FormUrlEncoded
    @POST("v1/base/user/save")
    Observable<ElroLorResult<UserInfoBean>> updateUserInfo(@Field("jsonStr") String jsonStr);


    /**
     * 用户密码更新
     */
    @FormUrlEncoded
    @POST("v1/base/user/modifyPwd")
    Observable<ElroLorResult<Object>> changeUserPass(@Field("oldPwd") String oldPwd,@Field("newPwd1") String newPwd1,
                                                    @Field("newPwd2") String newPwd2);

    /**
     * 商品下单接口
     */
    @GET("v1/sale/valetSale/noAuth/searchListForShopByClient")
    Observable<ElroLorResult<GoodsPageDataBean>> getGoodsForShop(@Query("company_") long companyId,
                                                                @Query("goods_id_") long goodsId,
                                                                @Query("client_id_") Long clientId,
                                                                @Query("webApp_") int webApp);

    /**
     * 商品简略信息
     */
    @GET("v1/shop/goods/noAuth/searchListForShop")
    Observable<ElroLorResult<GetGoodsResultBean>> searchGoodsListForShop(@Query("currentPage") int page,
                                                                        @Query("company_") long company,
                                                                        @Query("type_") Long type,
                                                                        @Query("brand_") Long brand,
                                                                        @Query("style_") Long style,
                                                                        @Query("webApp_") int webApp);
    


    /**
     * 商品分类树
     */
    @GET("v1/shop/goods/noAuth/getTypeTree")
    Observable<ElroLorResult<GetTypeResultBean>> getTypeList(@Query("companyId") long companyId);
    

    /**
     * 品牌列表
     */
    @GET("v1/shop/goods/noAuth/listBrandByCompany")
    Observable<ElroLorResult<List<BrandBean>>> getBrandList(@Query("companyId") long companyId);
    

    /**
     * 风格列表
     */
    @GET("v1/shop/goods/noAuth/listStyleByCompany")
    Observable<ElroLorResult<List<StyleBean>>> getStyleList(@Query("companyId") long companyId);

    /**
     * 微信支付接口
     */
    @GET("v1/shop/pay/weixinH5Api")
    Observable<ElroLorResult<String>> weixinH5Api(@Query("id_") String id,
                                                 @Query("return_url_") String returnUrl);
    

}
