/*
 * Carries one page of customer ranking results: order and product totals, the overall result count
 * and the ranked list. It has no setters or constructor, so its fields keep their defaults unless
 * filled directly.
 */
package com.elrolor.ysdhlibrary.provider.customer.bean;

import java.util.List;

public class GetCustomerListResult {
    private int order_count_;
    private double order_total_;
    private int product_count_;
    private int totalResult;
    private List<CustomerRankingBean> pdList;

    public int getOrder_count_() {
        return order_count_;
    }

    public double getOrder_total_() {
        return order_total_;
    }

    public int getProduct_count_() {
        return product_count_;
    }

    public int getTotalResult() {
        return totalResult;
    }

    /**
     * Returns the stored pdList itself, which stays null if it was never filled.
     */
    public List<CustomerRankingBean> getData() {
        return pdList;
    }
}
