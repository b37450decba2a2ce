/*
 * Declares the customer operations as asynchronous calls: each method returns void and passes its
 * outcome to a YRequestCallback typed with the expected result. Customer listing is paged by page
 * and filtered by client type, region and login status, and an overload adds a search key.
 */
package com.elrolor.ysdhlibrary.provider.customer;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;

public interface CustomerService {
    /**
     * 获取客户列表
     */
    void searchCustomerList(int page, String client_type_id_, String client_region_id_, String login_status_,
                            YRequestCallback<GetCustomerListResult> callback);


    /**
     * 获取客户列表（按关键字搜索客户）
     */
    void searchCustomerList(int page, String client_type_id_, String client_region_id_, String login_status_,
                            String key, YRequestCallback<GetCustomerListResult> callback);

    /**
     * 获取客户的订单列表
     */
    void searchCustomerOrderList(int page, long client_id_, YRequestCallback<GetOrderListResult> callback);

    void saveOrEdit(String jsonstr, YRequestCallback<Object> callback);
}
