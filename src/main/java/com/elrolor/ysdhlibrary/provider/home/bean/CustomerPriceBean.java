/*
 * Plain holder for per-customer pricing statistics over a date range, with only getters and
 * setters. Numeric fields stay 0 and strings stay null until set.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

public class CustomerPriceBean {

    /**
     * {
     * "begin_time_":"",// 开单开始日期
     * "end_time_":"",// 开单结束日期
     * "client_single_price_":"", // 每个单比客户的客单价
     * "order_avg_count_":"",// 平均订单数
     * "order_avg_total_":"",// 每个单比客户平均订单总额
     * }
     */

    private String begin_time_;// 开单开始日期
    private String end_time_;// 开单结束日期
    private double client_single_price_;// 每个单比客户的客单价
    /**
     * Declared int, unlike the two double amounts beside it, so it holds only whole values.
     */
    private int order_avg_count_;// 平均订单数
    private double order_avg_total_;// 每个单比客户平均订单总额

    public String getBegin_time_() {
        return begin_time_;
    }

    public void setBegin_time_(String begin_time_) {
        this.begin_time_ = begin_time_;
    }

    public double getClient_single_price_() {
        return client_single_price_;
    }

    public void setClient_single_price_(double client_single_price_) {
        this.client_single_price_ = client_single_price_;
    }

    public String getEnd_time_() {
        return end_time_;
    }

    public void setEnd_time_(String end_time_) {
        this.end_time_ = end_time_;
    }

    public int getOrder_avg_count_() {
        return order_avg_count_;
    }

    public void setOrder_avg_count_(int order_avg_count_) {
        this.order_avg_count_ = order_avg_count_;
    }

    public double getOrder_avg_total_() {
        return order_avg_total_;
    }

    public void setOrder_avg_total_(double order_avg_total_) {
        this.order_avg_total_ = order_avg_total_;
    }
}
