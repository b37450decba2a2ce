/*
 * Search criteria for the order list: OrderServiceImp.getOrders reads its sort, company, keyword,
 * status, time range and item-list values as request arguments, and uses the object itself as the
 * key for paging state.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

import com.elrolor.ysdhlibrary.YSSDK;

/**
 * No equals or hashCode is defined, so a load-more only continues paging when it gets the very
 * instance used for the refresh; a new object with equal values starts again at page 1.
 */
public class OrderSearchParam {

    private long currentPage;
    private long showCount;
    public long getShowCount() {
        return showCount;
    }

    public void setShowCount(long showCount) {
        this.showCount = showCount;
    }

    public long getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getAscending() {
        return ascending;
    }

    public void setAscending(String ascending) {
        this.ascending = ascending;
    }

    private String orderby;
    private String ascending;

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public String getKeyword_() {
        return keyword_;
    }

    public void setKeyword_(String keyword_) {
        this.keyword_ = keyword_;
    }

    public String getForm_status_() {
        return form_status_;
    }

    public void setForm_status_(String form_status_) {
        this.form_status_ = form_status_;
    }

    public String getFinance_status_() {
        return finance_status_;
    }

    public void setFinance_status_(String finance_status_) {
        this.finance_status_ = finance_status_;
    }

    public String getStart_time_() {
        return start_time_;
    }

    public void setStart_time_(String start_time_) {
        this.start_time_ = start_time_;
    }

    public String getEnd_time_() {
        return end_time_;
    }

    public void setEnd_time_(String end_time_) {
        this.end_time_ = end_time_;
    }

    public boolean is_item_list_() {
        return is_item_list_;
    }

    public void setIs_item_list_(boolean is_item_list_) {
        this.is_item_list_ = is_item_list_;
    }

    /**
     * Copied from YSSDK.COMPANY_ID as each instance is built, so a later change there does not
     * reach existing instances.
     */
    private long company_id_ = YSSDK.COMPANY_ID;
    /**
     * Text filters and time bounds default to null and are passed to the request unchanged.
     */
    private String keyword_ = null;
    /**订单状态*/
    private String  form_status_ =null;

    /**
     * 支付状态
     */
    private String finance_status_ =null;

    private String start_time_=null;
    private String end_time_=null;
    /**
     * Defaults to true, so unless cleared the request carries true as its final argument.
     */
    private boolean is_item_list_=true;


}
