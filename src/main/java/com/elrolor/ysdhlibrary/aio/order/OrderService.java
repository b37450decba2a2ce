/*
 * Declares callback-based order operations: saving one order and loading an order list either from
 * its first page or from the next page.
 */
package com.elrolor.ysdhlibrary.aio.order;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParam;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderSearchParam;

public interface OrderService {
    void saveOrder(OrderParam param, YRequestCallback callback);
    void getReflashOrders(OrderSearchParam param, YRequestCallback callback);
    void getMoreOrders(OrderSearchParam param, YRequestCallback callback);
}
