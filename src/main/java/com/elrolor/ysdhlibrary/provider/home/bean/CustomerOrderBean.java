/*
 * Holds one statistics period's average order value, filled from the fields documented below, and
 * hands it on through the three BaseStatisticsData overrides. All three ignore their type
 * argument, so every type shows the same figure and the same label.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

import com.elrolor.ysdhlibrary.YSDHUtil;

public class CustomerOrderBean extends BaseStatisticsData {

    /**
     * {
     * "begin_time_":"",// 开单开始日期
     * "end_time_":"",// 开单结束日期
     * "node_":"",// 统计周期
     * "node_name_":"",// 周期名称
     * "sale_order_total_":"",// 每个统计周期内的客单价
     * }
     */

    private String begin_time_;// 开单开始日期
    private String end_time_;// 开单结束日期
    private int node_;// 统计周期
    private String node_name_;// 周期名称
    private double sale_order_total_;// 每个统计周期内的客单价

    @Override
    public String getAboveContent(int type) {
        // Prefixes the currency sign ￥ to the number as formatted by YSDHUtil.formatHomeNumber.
        return "￥" + YSDHUtil.formatHomeNumber(sale_order_total_);
    }

    @Override
    public String getUnderContent(int type) {
        // Returns node_name_ as received, which is null until set.
        return node_name_;
    }

    @Override
    public double getValue(int type) {
        // The same figure as the above content, unformatted, so the value and its label stay
        // consistent.
        return sale_order_total_;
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

    public int getNode_() {
        return node_;
    }

    public void setNode_(int node_) {
        this.node_ = node_;
    }

    public String getNode_name_() {
        return node_name_;
    }

    public void setNode_name_(String node_name_) {
        this.node_name_ = node_name_;
    }

    public double getSale_order_total_() {
        return sale_order_total_;
    }

    public void setSale_order_total_(double sale_order_total_) {
        this.sale_order_total_ = sale_order_total_;
    }
}
