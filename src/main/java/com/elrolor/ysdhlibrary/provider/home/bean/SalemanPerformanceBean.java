/*
 * Plain holder for one salesperson's results over a date range: order count, sales amount, id and
 * name. It has only getters and setters.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

public class SalemanPerformanceBean {

    /**
     * {
     * "begin_time_":"",// 开单开始日期
     * "end_time_":"",// 开单结束日期
     * "order_count_":"",// 订单数
     * "order_total_":"",// 销售额
     * "saleman_id_":"",// 业务员ID
     * "saleman_name_":"" // 业务员名称
     * }
     */

    private String begin_time_;// 开单开始日期
    private String end_time_;// 开单结束日期
    private int order_count_;// 订单数
    private double order_total_;// 销售额
    /**
     * Kept as long, matching getId on BaseHomeFilterData.
     */
    private long saleman_id_;// 业务员ID
    private String saleman_name_;// 业务员名称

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

    public int getOrder_count_() {
        return order_count_;
    }

    public void setOrder_count_(int order_count_) {
        this.order_count_ = order_count_;
    }

    public double getOrder_total_() {
        return order_total_;
    }

    public void setOrder_total_(double order_total_) {
        this.order_total_ = order_total_;
    }

    public long getSaleman_id_() {
        return saleman_id_;
    }

    public void setSaleman_id_(long saleman_id_) {
        this.saleman_id_ = saleman_id_;
    }

    public String getSaleman_name_() {
        return saleman_name_;
    }

    public void setSaleman_name_(String saleman_name_) {
        this.saleman_name_ = saleman_name_;
    }
}
