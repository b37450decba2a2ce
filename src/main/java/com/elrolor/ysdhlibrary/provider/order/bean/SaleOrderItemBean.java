/*
 * Holds one sale-order line, with the quantity counters a screen needs to show and enter outbound
 * and shipped amounts. Like the other beans, it is only a set of private fields with matching
 * getters and setters. Values pass through unchanged, and none of the counters is derived from
 * another inside this class. Fields start at Java defaults (0 or null) until set.
 */
package com.elrolor.ysdhlibrary.provider.order.bean;

/**
 * 出库/发货详情
 */
public class SaleOrderItemBean {

    private String create_time_;
    private long creator_;
    /**
     * Nothing here keeps this count consistent with number_, receive_number_ or outing_number_.
     * For example, setting enable_out_number_ to 3 and number_ to 5 stores both as given, so any
     * limit check must happen in the caller.
     */
    private int enable_out_number_;//代表还可以出库的数量
    private String goods_code_;
    private long goods_id_;
    private String goods_name_;
    /**
     * house_id_ is a String here, while OutHouseOrderBean keeps house_id_ as a long. Moving a
     * value across needs parsing, such as Long.parseLong, which throws NumberFormatException for
     * null, empty or non-numeric text.
     */
    private String house_id_;
    /**
     * house_stock_stock_ and product_stock_ are Strings, not numbers. Arithmetic on them needs
     * parsing first, under the same failure cases as house_id_.
     */
    private String house_stock_stock_;
    private long id_;//销售单明细ID
    private String mod_time_;
    private long moder_;
    private int number_;//要出库的数量
    private int out_number_;//表示新增的可输入的出库数量
    private int outing_number_;//在出
    /**
     * price_ is a double, so decimal prices may not be exact. The class computes no amount from
     * price_ and the counters.
     */
    private double price_;
    private String product_code_;
    private String product_format_;
    private long product_id_;
    private String product_img_;
    private String product_stock_;
    private int receive_number_;//表示已出的数量
    private String remark_;
    private long sale_order_id_;
    private int send_number_;//新增的要显示的已出数量
    private int status_;
    /**
     * type_ and status_ are plain ints with no allowed range, and this class gives none of their
     * values a meaning.
     */
    private int type_;
    private String unit_name_;

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public long getCreator_() {
        return creator_;
    }

    public void setCreator_(long creator_) {
        this.creator_ = creator_;
    }

    public int getEnable_out_number_() {
        return enable_out_number_;
    }

    public void setEnable_out_number_(int enable_out_number_) {
        this.enable_out_number_ = enable_out_number_;
    }

    public String getGoods_code_() {
        return goods_code_;
    }

    public void setGoods_code_(String goods_code_) {
        this.goods_code_ = goods_code_;
    }

    public long getGoods_id_() {
        return goods_id_;
    }

    public void setGoods_id_(long goods_id_) {
        this.goods_id_ = goods_id_;
    }

    public String getGoods_name_() {
        return goods_name_;
    }

    public void setGoods_name_(String goods_name_) {
        this.goods_name_ = goods_name_;
    }

    public String getHouse_id_() {
        return house_id_;
    }

    public void setHouse_id_(String house_id_) {
        this.house_id_ = house_id_;
    }

    public String getHouse_stock_stock_() {
        return house_stock_stock_;
    }

    public void setHouse_stock_stock_(String house_stock_stock_) {
        this.house_stock_stock_ = house_stock_stock_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getMod_time_() {
        return mod_time_;
    }

    public void setMod_time_(String mod_time_) {
        this.mod_time_ = mod_time_;
    }

    public long getModer_() {
        return moder_;
    }

    public void setModer_(long moder_) {
        this.moder_ = moder_;
    }

    public int getNumber_() {
        return number_;
    }

    public void setNumber_(int number_) {
        this.number_ = number_;
    }

    public int getOut_number_() {
        return out_number_;
    }

    /**
     * Every setter here stores its argument unchanged. A negative count, or one larger than
     * enable_out_number_, is accepted the same way as a valid one.
     */
    public void setOut_number_(int out_number_) {
        this.out_number_ = out_number_;
    }

    public int getOuting_number_() {
        return outing_number_;
    }

    public void setOuting_number_(int outing_number_) {
        this.outing_number_ = outing_number_;
    }

    public double getPrice_() {
        return price_;
    }

    public void setPrice_(double price_) {
        this.price_ = price_;
    }

    public String getProduct_code_() {
        return product_code_;
    }

    public void setProduct_code_(String product_code_) {
        this.product_code_ = product_code_;
    }

    public String getProduct_format_() {
        return product_format_;
    }

    public void setProduct_format_(String product_format_) {
        this.product_format_ = product_format_;
    }

    public long getProduct_id_() {
        return product_id_;
    }

    public void setProduct_id_(long product_id_) {
        this.product_id_ = product_id_;
    }

    public String getProduct_img_() {
        return product_img_;
    }

    public void setProduct_img_(String product_img_) {
        this.product_img_ = product_img_;
    }

    public String getProduct_stock_() {
        return product_stock_;
    }

    public void setProduct_stock_(String product_stock_) {
        this.product_stock_ = product_stock_;
    }

    public int getReceive_number_() {
        return receive_number_;
    }

    public void setReceive_number_(int receive_number_) {
        this.receive_number_ = receive_number_;
    }

    public String getRemark_() {
        return remark_;
    }

    public void setRemark_(String remark_) {
        this.remark_ = remark_;
    }

    public long getSale_order_id_() {
        return sale_order_id_;
    }

    public void setSale_order_id_(long sale_order_id_) {
        this.sale_order_id_ = sale_order_id_;
    }

    public int getSend_number_() {
        return send_number_;
    }

    /**
     * Updating this count leaves receive_number_ and the other counters unchanged. The caller must
     * set each counter it relies on.
     */
    public void setSend_number_(int send_number_) {
        this.send_number_ = send_number_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    public String getUnit_name_() {
        return unit_name_;
    }

    public void setUnit_name_(String unit_name_) {
        this.unit_name_ = unit_name_;
    }


}
