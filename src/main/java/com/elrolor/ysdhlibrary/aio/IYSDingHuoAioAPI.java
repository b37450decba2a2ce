/*
 * Declares the Retrofit HTTP endpoints for the app's backend, each returning an RxJava 1
 * Observable that wraps the payload in ElroLorResult. The endpoints cover scene and light-layout
 * browsing, tracking of recently used items, goods search and detail, the home page, login and
 * logout, and orders. Paths with a leading slash resolve from the host root, while the
 * "v1/tvPad/..." paths without one are appended to the base URL's path. The calls hold no shared
 * state, so any of them can be made on its own.
 */
package com.elrolor.ysdhlibrary.aio;

import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListAllTypeBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneAreaBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsOptionDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPageDataBean;
import com.elrolor.ysdhlibrary.aio.home.bean.HomeDataBean;
import com.elrolor.ysdhlibrary.aio.order.bean.MallOrderBean;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderPageData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create. With the RxJava adapter,
 * each returned Observable is cold, so the request is sent only when it is subscribed to and is
 * sent again on each new subscription.
 */
public interface IYSDingHuoAioAPI {

    /**
     * Recently used scenes come back one page at a time, selected by currentPage. They use the
     * same ListSceneBean shape as listScene, so one adapter can show both.
     */
    @GET("/api/v1/common/scene/searchRecentlyUseScene")
    Observable<ElroLorResult<ListSceneBean<ListSceneBean.PdListBean>>> searchRecentlyUseScene(@Query("currentPage")int page);

    //获取分镜list
    @POST("/api/v1/common/scene/listScene")
    @FormUrlEncoded
    Observable<ElroLorResult<ListSceneBean<ListSceneBean.PdListBean>>> listScene(@Field("style_")long type, @Query("area_")long area, @Query("currentPage")int page, @Query("company_id_")long company);

    //获取全部分镜type
    @GET("/api/v1/common/scene/listAllType")
    Observable<ElroLorResult<List<ListAllTypeBean<ListAllTypeBean.TagListBean>>>> lisstAllType(@Query("companyId_")String companyId);
    //获取场景分类列表
    @GET("/api/v1/common/scene/listSceneArea")
    Observable<ElroLorResult<List<ListSceneAreaBean>>> listSceneArea(@Query("companyId_")String companyId);
    //获取场景风格列表
    @GET("/api/v1/common/scene/listSceneStyle")
    Observable<ElroLorResult<List<ListSceneAreaBean>>> listSceneStyle(@Query("companyId_")String companyId);


    /**
     * Recently used goods come back in the same GoodsPageDataBean page type as searchGoodsList and
     * getGoods.
     */
    @GET("/api/v1/common/scene/searchRecentlyUseGoodsList")
    Observable<ElroLorResult<GoodsPageDataBean>> searchRecentlyUseGoodsList(@Query("currentPage")int page);

    @GET("/api/v1/common/scene/searchGoodsList")
    Observable<ElroLorResult<GoodsPageDataBean>> searchGoodsList(@Query("type_id_")int typeId, @Query("style_ids_")int style,@Query("brand_id_")int brand, @Query("currentPage")int page,@Query("company_id_")long company);

    /**
     * Only type_ goes in the form-encoded body, while fk_ goes in the URL query string. The result
     * is typed as Object, so any data the server returns is accepted and the caller only needs the
     * success state of ElroLorResult.
     */
    @POST("/api/v1/common/scene/addRecentlyUse")
    @FormUrlEncoded
    Observable<ElroLorResult<Object>> addRecentlyUse(@Field("type_")int type,@Query("fk_")long fk);

    /**
     * The share link comes back as a plain String inside ElroLorResult. The request is keyed by
     * both id_ and product_id_, and both are sent as query parameters.
     */
    @GET("/api/v1/common/scene/getGoodsShareUrl")
    Observable<ElroLorResult<String>> getGoodsShareUrl(@Query("id_")long id,@Query("product_id_")long product_id);

    //获取首页
    @GET("v1/tvPad/home/noAuth/getHomeInfo")
    Observable<ElroLorResult<HomeDataBean>> getHomeInfo(@Query("company_")long company,@Query("showCount")long perCount);

    //获取商品
    @GET("v1/tvPad/goods/noAuth/searchListForTvPad")
    Observable<ElroLorResult<GoodsPageDataBean>> getGoods(@Query("showCount")long perCount, @Query("currentPage")long page, @Query("orderby")String orderby, @Query("ascending")String ascending, @Query("company_")long company, @Query("type_")String type, @Query("keyword_")String keyword, @Query("brand_")String brand, @Query("style_")String style, @Query("tag_")String tag);

    //登录
    @POST("/v1/tvPad/account/noAuth/tvPadMixedLogin")
    @FormUrlEncoded
    Observable<ElroLorResult<UserBean>> mixLogin(@Field("phone_") String account, @Field("password_") String pwd,@Query("company_id_")long company);

    //注销
    @POST("/v1/tvPad/account/noAuth/logout")
    Observable<ElroLorResult<UserBean>> logout(@Header("elrolor_token") String token);

    //创建订单
    @POST("/v1/tvPad/order/save")
    @FormUrlEncoded
    Observable<ElroLorResult<MallOrderBean>> saveOrder(@Field("jsonStr")String jsonStr);


    //获取单品详情
    @GET("v1/tvPad/goods/noAuth/getGoodsById/{goodsId}")
    Observable<ElroLorResult<GoodsBean>> getGoodsDetail(@Path("goodsId")long goodsId);

    //获取品牌/风格
    @GET("v1/tvPad/goods/noAuth/getGoodsProperties")
    Observable<ElroLorResult<GoodsOptionDataBean>> getGoodsOption(@Query("companyId")long companyId);

    //获取快捷登录码
    @GET("/v1/tvPad/account/noAuth/quickLoginCode")
    Observable<ElroLorResult<String>> getQuickLoginCode(@Query("phone_")String account, @Query("company_id_")long company);

    //检查快捷登录码
    @POST("/v1/tvPad/account/noAuth/checkQuickLoginCode")
    @FormUrlEncoded
    Observable<ElroLorResult<Integer>> checkQuickLoginCode(@Field("phone_")String account,@Query("code_")String company);

    //快捷登录
    @POST("/v1/tvPad/account/noAuth/quickLogin")
    @FormUrlEncoded
    Observable<ElroLorResult<UserBean>> quickLoginCode(@Field("phone_") String account,@Query("code")String code,@Query("company_id_")long company);

    //获取订货单
    @GET("/v1/tvPad/order/searchListForShop")
    Observable<ElroLorResult<OrderPageData>> getOrders(@Query("showCount")long page_size, @Query("currentPage")long page_num, @Query("orderby")String orderby, @Query("ascending")String ascending, @Query("company_id_")long companyId, @Query("keyword_")String query,@Query("form_status_")String form_status,@Query("finance_status_")String finance_status,@Query("start_time_")String start,@Query("end_time_")String end,@Query("is_item_list_")boolean is_show);
}
