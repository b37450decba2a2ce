/*
 * Plain holder for return-order statistics over a date range: how many customers returned goods,
 * how many return orders there were and their total amount. It has only getters and setters.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

public class OrderReturnBean {

    /**
     * {
     * "back_client_count_":"", // 退货客单数
     * "back_order_count_":"", // 退货单次数
     * "back_order_total_":"",// 退货单金额
     * "begin_time_":"",// 开单开始日期
     * "end_time_":"",// 开单结束日期
     * }
     */

    private int back_client_count_;// 退货客单数
    /**
     * Counts return orders, while back_client_count_ counts customers, so one customer with three
     * returns gives 3 here and 1 there.
     */
    private int back_order_count_;// 退货单次数
    private double back_order_total_;// 退货单金额
    private String begin_time_;// 开单开始日期
    private String end_time_;// 开单结束日期

    public int getBack_client_count_() {
        return back_client_count_;
    }

    public void setBack_client_count_(int back_client_count_) {
        this.back_client_count_ = back_client_count_;
    }

    public int getBack_order_count_() {
        return back_order_count_;
    }

    public void setBack_order_count_(int back_order_count_) {
        this.back_order_count_ = back_order_count_;
    }

    public double getBack_order_total_() {
        return back_order_total_;
    }

    public void setBack_order_total_(double back_order_total_) {
        this.back_order_total_ = back_order_total_;
    }

    public String getBegin_time_() {
        return begin_time_;
    }

    public void setBegin_time_(String begin_time_) {
        this.begin_time_ = begin_time_;
    }

    public String getEnd_time_() {
        return end_time_;
    }

    public void setEnd_time_(String end_time_) {
        this.end_time_ = end_time_;
    }
}
