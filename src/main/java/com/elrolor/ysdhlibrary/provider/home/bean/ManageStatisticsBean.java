/*
 * Carries summary figures for one statistics window: sales, collected amount and order count. It
 * also carries the previous window's sales, so the two windows can be compared. It has only
 * getters and setters; numbers default to 0 and the date strings to null.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

public class ManageStatisticsBean {

    /**
     * {
     * "begin_time_":"",// 开单开始日期
     * "end_time_":"",// 开单结束日期
     * "current_order_total_":"",// 当前统计时间段的销售额
     * "income_total_":"",// 当前统计时间段的回款额
     * "sale_order_count_":"",// 当前统计时间段的订单数
     * "last_order_total_":"",// 上一个统计时间段的销售额
     * }
     */

    private String begin_time_;// 开单开始日期
    private String end_time_;// 开单结束日期
    private double current_order_total_;// 当前统计时间段的销售额
    private double income_total_;// 当前统计时间段的回款额
    private int sale_order_count_;// 当前统计时间段的订单数
    /**
     * Paired with current_order_total_ for comparison; for example, 1200 against 1000 is a rise of
     * 200.
     */
    private double last_order_total_;// 上一个统计时间段的销售额

    public String getBegin_time_() {
        return begin_time_;
    }

    public void setBegin_time_(String begin_time_) {
        this.begin_time_ = begin_time_;
    }

    public double getCurrent_order_total_() {
        return current_order_total_;
    }

    public void setCurrent_order_total_(double current_order_total_) {
        this.current_order_total_ = current_order_total_;
    }

    public String getEnd_time_() {
        return end_time_;
    }

    public void setEnd_time_(String end_time_) {
        this.end_time_ = end_time_;
    }

    public double getIncome_total_() {
        return income_total_;
    }

    public void setIncome_total_(double income_total_) {
        this.income_total_ = income_total_;
    }

    public double getLast_order_total_() {
        return last_order_total_;
    }

    public void setLast_order_total_(double last_order_total_) {
        this.last_order_total_ = last_order_total_;
    }

    public int getSale_order_count_() {
        return sale_order_count_;
    }

    public void setSale_order_count_(int sale_order_count_) {
        this.sale_order_count_ = sale_order_count_;
    }
}
