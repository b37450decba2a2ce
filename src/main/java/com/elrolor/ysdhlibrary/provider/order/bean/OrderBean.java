/*
 * Holds one sales order: amounts, counts, party, shipping and status fields, plus nested lists of
 * refund records, income records, outbound orders, line items and log entries. Most fields have no
 * accessor; the getters either return a field unchanged or derive a display value from it.
 * getCreateTimeL and getCreateTimeSub turn the create_time_ string into epoch time or a shortened
 * text, and getOrderStatusName maps form_status_ to a Chinese label through OrderStatusConstant.
 * client_type_name_ is the only field with a public setter.
 */
package com.elrolor.ysdhlibrary.provider.order.bean;

import com.elrolor.ysdhlibrary.provider.order.constant.OrderStatusConstant;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.utils.TimeUtil;

import java.util.List;

public class OrderBean {

    private String attachment_;
    private List<RefundsOrderBean> back_list_;
    private int back_status_;
    private double client_balance_;
    private String client_bank_;
    private String client_bank_account_;
    private String client_bank_name_;
    private long client_id_;
    private String client_name_;
    private String client_phone_;
    private String client_region_name_;
    private String client_type_name_;
    private int client_type_percent_;
    private String client_user_name_;
    private String code_;
    private String commit_time_;
    private long company_id_;
    private String confirm_time_;
    private long confirmer_;
    private String confirmer_name_;
    private String create_time_;
    private long creator_;
    private String creator_name_;
    private String expect_time_;
    private String finance_confirm_time_;
    private long finance_confirmer_;
    private int finance_status_;
    private String finish_time_;
    private int form_status_;
    private int from_;
    private int house_id_;
    private String house_name_;
    private long id_;
    private double income_;
    private double income_ing_;
    private List<IncomeOrderBean> income_list_;
    private String invalid_time_;
    private long invalider_;
    private String invoice_content_;
    private String invoice_head_;
    private String item_json_;
    private String link_address_;
    private String link_name_;
    private String link_phone_;
    private String link_region_;
    private String log_json_;
    private String mod_time_;
    private long moder_;
    private double order_discount_;
    private double order_total_;
    private String out_code_;
    private int out_number_;
    private int outing_number_;
    private int product_number_;
    private double product_total_;
    private String promotion_json_;
    private int receive_number_;
    private String remark_;
    private int send_number_;
    private String send_time_;
    private double ship_fee_;
    private int ship_way_;
    private double special_total_;
    private int status_;
    private int tax_rate_;
    private double tax_total_;
    private int tax_type_;
    //出库单
    private List<OutHouseOrderBean> out_list_;
    //待拣货
    private List<SaleOrderItemBean> wait_out_list_;
    //待配送
    private List<SaleOrderItemBean> item_list_;
    //订单操作日志
    private List<OrderLogBean> log_list_;

    /**
     * An empty create time yields 0, so in an ascending sort on this value such orders come first.
     */
    public long getCreateTimeL() {
        return  TextUtil.isNotEmpty(create_time_)?TimeUtil.parseTime(create_time_,"yyyy-MM-dd HH:mm:ss"):0;
    }

    public String getCode() {
        return code_;
    }

    public String getClientName(){
        return client_name_;
    }
    public String getClientUserName(){
        return client_user_name_;
    }

    /**
     * Drops the last three characters, so a value ending in 10:15:30 comes back ending in 10:15,
     * with the seconds and their colon cut off; a null value or one of three characters or fewer
     * gives an empty string instead of throwing.
     */
    public String getCreateTimeSub() {
        return create_time_ != null && create_time_.length()>3 ? create_time_.substring(0, create_time_.length() - 3) : "";
    }

    public String getCreator_name_(){
        return  creator_name_;
    }


    public String getCreateTime() {
        return create_time_;
    }


    /**
     * Returns product_number_, not the size of item_list_, so it can differ from the number of
     * line items actually loaded.
     */
    public int getGoodsCount() {
        return product_number_;
    }


    public double getOrderTotal() {
        return order_total_;
    }


    public long getId_() {
        return id_;
    }

    /**
     * Any form_status_ that matches no case falls through to the empty string. Because switch
     * labels must be distinct constants, each listed status maps to exactly one label, while
     * STATUS_WAIT_CONFIRM and STATUS_WAIT_F_CONFIRM deliberately share the same one.
     */
    public String getOrderStatusName() {
        String s = "";
        switch (form_status_) {
            case OrderStatusConstant.STATUS_WAIT_COMMIT:  //待提交
                s = "待提交";
                break;
            case OrderStatusConstant.STATUS_WAIT_INCOME:  //待收款
                s = "待收款";
                break;
            case OrderStatusConstant.STATUS_WAIT_CONFIRM: //待审核
            case OrderStatusConstant.STATUS_WAIT_F_CONFIRM:  //待审核
                s = "待审核";
                break;
            case OrderStatusConstant.STATUS_WAIT_OUT: //待出库
                s = "待出库";
                break;
            case OrderStatusConstant.STATUS_PART_INCOME: //待收款(部分)
                s = "待收款(部分)";
                break;
            case OrderStatusConstant.STATUS_WAIT_OUT_PART: //待出库(部分)
                s = "待出库(部分)";
                break;
            case OrderStatusConstant.STATUS_WAIT_SEND: //待发货
                s = "待发货";
                break;
            case OrderStatusConstant.STATUS_WAIT_SEND_PART: //待发货(部分)
                s = "待发货(部分)";
                break;
            case OrderStatusConstant.STATUS_WAIT_RECEIVE: //待收货
                s = "待收货";
                break;
            case OrderStatusConstant.STATUS_WAIT_RECEIVE_PART: //待收货(部分)
                s = "待收货(部分)";
                break;
            case OrderStatusConstant.STATUS_FINISH: //已完成
                s = "已完成";
                break;
            case OrderStatusConstant.STATUS_INVALID: //已作废
                s = "已作废";
                break;

        }

        return s;
    }

    /**
     * Reads link_name_ rather than client_name_ or client_user_name_.
     */
    public String getTakerName() {
        return link_name_;
    }

    public String getClient_type_name_() {
        return client_type_name_;
    }

    public void setClient_type_name_(String client_type_name_) {
        this.client_type_name_ = client_type_name_;
    }

    /**
     * Returns the stored list itself, so changes made through it change this order; it is null
     * when no list was ever set.
     */
    public List<SaleOrderItemBean> getItem_list_(){
        return item_list_;
    }


}
