/*
 * Holds one page of the sale order list: its page number, the total result count and the orders,
 * which getData returns from the pdList field.
 */
package com.elrolor.ysdhlibrary.provider.order.bean;

import java.util.List;

public class GetOrderListResult {
    private int currentPage;
    private int totalResult;
    private List<OrderBean> pdList;

    public List<OrderBean> getData() {
        return pdList;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public int getCurrentPage() {
        return currentPage;
    }

}
