package com.elrolor.ysdhlibrary.provider.order;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;

public interface OrderService {
    /**
     * 获取订单列表
     *
     * @param page          页数
     * @param isMine        是否是我的
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param orderStatus   订单状态
     * @param financeStatus 财务状态
     * @param keyWord       搜索关键字
     * @param callback      回调接口
     */
    void getSaleOrderList(int page, boolean isMine, String startTime, String endTime, String orderStatus, String financeStatus, String keyWord, YRequestCallback<GetOrderListResult> callback);

    /**
     * 签名生成在线支付信息
     *
     * @param order    订单id
     * @param callback 回调接口
     */
    void bulidWeiXinH5PayParams(String order, YRequestCallback<String> callback);
}
