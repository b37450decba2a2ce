/*
 * Carries one page of goods sales results: the sort settings (ascending and orderby, both text),
 * the current page, sale totals, the overall result count and the list of GoodsBean rows. Every
 * scalar field has a getter and a setter, but the list can only be read, through getData.
 */
package com.elrolor.ysdhlibrary.provider.goods.bean;

import java.util.List;

public class GetGoodsSaleListResult {

    /**
     * Kept as a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    private String ascending;
    private int currentPage;
    private String orderby;
    private int sale_goods_count_;
    private double sale_total_;
    private int totalResult;
    private List<GoodsBean> pdList;

    public String getAscending() {
        return ascending;
    }

    public void setAscending(String ascending) {
        this.ascending = ascending;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public int getSale_goods_count_() {
        return sale_goods_count_;
    }

    public void setSale_goods_count_(int sale_goods_count_) {
        this.sale_goods_count_ = sale_goods_count_;
    }

    public double getSale_total_() {
        return sale_total_;
    }

    public void setSale_total_(double sale_total_) {
        this.sale_total_ = sale_total_;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    /**
     * Returns the stored pdList itself; no setter exists, so it stays null unless filled directly.
     */
    public List<GoodsBean> getData() {
        return pdList;
    }
}
