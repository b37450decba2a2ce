/*
 * Holds one period's revenue figures and serves the figure chosen by a RevenueTrendType code
 * through the BaseStatisticsData overrides. getAboveContent and getValue make the same choice for
 * codes 1 to 3, so a label always matches its value. The period label comes from nodeStr, which
 * the caller must set, not from node_. drawPoint is a separate flag that starts true.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.provider.home.constant.RevenueTrendType;

public class RevenueTrendBean extends BaseStatisticsData {

    /**
     * {
     * "begin_time_":"",// 开单开始日期
     * "end_time_":"",// 开单结束日期
     * "node_":"",// 统计周期
     * "sale_order_count_":"",// 每个统计周期内的订单数
     * "sale_order_income_":"",// 每个统计周期内的回款额
     * "sale_order_total_":"",// 每个统计周期内的销售额
     * }
     */

    private String begin_time_;// 开单开始日期
    private String end_time_;// 开单结束日期
    private int node_;// 统计周期
    /**
     * Not among the documented fields; it is filled only through setNodeStr.
     */
    private String nodeStr;// 统计周期文字
    private int sale_order_count_;// 每个统计周期内的订单数
    private double sale_order_income_;// 每个统计周期内的回款额
    private double sale_order_total_;// 每个统计周期内的销售额
    /**
     * Defaults to true, so a point is drawn unless setDrawPoint(false) is called.
     */
    private boolean drawPoint = true;// 是否绘制点


    @Override
    public String getAboveContent(int type) {
        // Code 1 formats sales, 2 the collected amount, 3 the order count; any other code yields
        // an empty string.
        return type == RevenueTrendType.TYPE_ORDER_AMOUNT
                ? YSDHUtil.formatHomeNumber(sale_order_total_)
                : type == RevenueTrendType.TYPE_RECEIVE_AMOUNT
                ? YSDHUtil.formatHomeNumber(sale_order_income_)
                : type == RevenueTrendType.TYPE_ORDER_COUNT
                ? YSDHUtil.formatHomeNumber(sale_order_count_) : "";
    }

    @Override
    public String getUnderContent(int type) {
        // Returns nodeStr, not node_, so the label is null until setNodeStr is called.
        return nodeStr;
    }

    @Override
    public double getValue(int type) {
        // Mirrors getAboveContent's choice; an unknown code gives 0, and the int order count is
        // widened to double.
        return type == RevenueTrendType.TYPE_ORDER_AMOUNT ? sale_order_total_
                : type == RevenueTrendType.TYPE_RECEIVE_AMOUNT ? sale_order_income_
                : type == RevenueTrendType.TYPE_ORDER_COUNT ? sale_order_count_ : 0;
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

    public int getSale_order_count_() {
        return sale_order_count_;
    }

    public void setSale_order_count_(int sale_order_count_) {
        this.sale_order_count_ = sale_order_count_;
    }

    public double getSale_order_income_() {
        return sale_order_income_;
    }

    public void setSale_order_income_(double sale_order_income_) {
        this.sale_order_income_ = sale_order_income_;
    }

    public double getSale_order_total_() {
        return sale_order_total_;
    }

    public void setSale_order_total_(double sale_order_total_) {
        this.sale_order_total_ = sale_order_total_;
    }

    /**
     * 设置统计周期文字
     * @param nodeStr 统计周期文字
     */
    public void setNodeStr(String nodeStr) {
        this.nodeStr = nodeStr;
    }

    /**
     *
     * @param drawPoint 是否绘制点
     */
    public void setDrawPoint(boolean drawPoint) {
        this.drawPoint = drawPoint;
    }

    public boolean isDrawPoint() {
        return drawPoint;
    }
}
