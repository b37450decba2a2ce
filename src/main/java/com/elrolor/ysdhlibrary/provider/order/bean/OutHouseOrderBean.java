/*
 * Holds one outbound order record as plain mutable fields, plus a nested item type for the order's
 * lines. Each field is reached only through its own getter and setter. Data goes in through the
 * setters and comes out through the getters unchanged: there is no validation, conversion, copying
 * or cross-field check. The order and its lines are tied together only by stored values:
 * item_list_ holds ItemListBean objects, and each item carries its own out_house_id_ and
 * house_id_. No call order is required, and any field read before it is set returns the Java
 * default.
 */
package com.elrolor.ysdhlibrary.provider.order.bean;

import java.util.List;

/**
 * 出库单（实体）
 */
public class OutHouseOrderBean {

    /**
     * Every long and int field starts at 0, and every String field starts at null. This class
     * cannot tell a field that was never set from one set to 0 or null, so callers must decide
     * what those values mean.
     */
    private long client_id_;
    private String client_name_;
    private String code_;
    /**
     * All time fields in this class, such as commit_time_, confirm_time_ and out_time_, are kept
     * as Strings and never parsed. Any text is accepted, including an empty string. Ordering or
     * comparing them needs parsing by the caller, because a String comparison follows characters,
     * not dates.
     */
    private String commit_time_;
    private long company_id_;
    private String confirm_time_;
    private long confirmer_;
    private String confirmer_name_;
    private String create_time_;
    private long creator_;
    private String creator_name_;
    private String do_user_;
    private String finish_time_;
    /**
     * form_status_ and status_ are independent ints with no allowed range enforced. Setting one
     * never changes the other.
     */
    private int form_status_;
    private String house_check_code_;
    private long house_check_id_;
    private long house_id_;
    private String house_name_;
    private long id_;
    private String invalid_time_;
    private long invalider_;
    /**
     * is_send_ is an int, not a boolean, so any int is stored as given. A check such as is_send_
     * == 1 treats 2 or -1 as something other than 1.
     */
    private int is_send_;
    /**
     * item_json_ and item_list_ are separate fields with nothing keeping them in step. Calling
     * setItem_list_ leaves item_json_ untouched, and the reverse is also true.
     */
    private String item_json_;
    private String link_address_;
    private String link_name_;
    private String link_phone_;
    private String link_region_;
    private String logistic_code_;
    private String logistic_name_;
    private String mod_time_;
    private long moder_;
    private String out_time_;
    private long provider_id_;
    private String provider_name_;
    private String remark_;
    private String sale_order_code_;
    private long sale_order_id_;
    private String send_code_;
    private String send_time_;
    private int status_;
    private int type_;
    /**
     * type_name_ is stored independently of type_. Changing type_ through setType_ does not update
     * this text.
     */
    private String type_name_;
    /**
     * This list stays null until setItem_list_ is called, so callers should check for null before
     * iterating.
     */
    private List<ItemListBean> item_list_;

    public long getClient_id_() {
        return client_id_;
    }

    public void setClient_id_(long client_id_) {
        this.client_id_ = client_id_;
    }

    public String getClient_name_() {
        return client_name_;
    }

    public void setClient_name_(String client_name_) {
        this.client_name_ = client_name_;
    }

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public String getCommit_time_() {
        return commit_time_;
    }

    public void setCommit_time_(String commit_time_) {
        this.commit_time_ = commit_time_;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public String getConfirm_time_() {
        return confirm_time_;
    }

    public void setConfirm_time_(String confirm_time_) {
        this.confirm_time_ = confirm_time_;
    }

    public long getConfirmer_() {
        return confirmer_;
    }

    public void setConfirmer_(long confirmer_) {
        this.confirmer_ = confirmer_;
    }

    public String getConfirmer_name_() {
        return confirmer_name_;
    }

    public void setConfirmer_name_(String confirmer_name_) {
        this.confirmer_name_ = confirmer_name_;
    }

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

    public String getCreator_name_() {
        return creator_name_;
    }

    public void setCreator_name_(String creator_name_) {
        this.creator_name_ = creator_name_;
    }

    public String getDo_user_() {
        return do_user_;
    }

    public void setDo_user_(String do_user_) {
        this.do_user_ = do_user_;
    }

    public String getFinish_time_() {
        return finish_time_;
    }

    public void setFinish_time_(String finish_time_) {
        this.finish_time_ = finish_time_;
    }

    public int getForm_status_() {
        return form_status_;
    }

    public void setForm_status_(int form_status_) {
        this.form_status_ = form_status_;
    }

    public String getHouse_check_code_() {
        return house_check_code_;
    }

    public void setHouse_check_code_(String house_check_code_) {
        this.house_check_code_ = house_check_code_;
    }

    public long getHouse_check_id_() {
        return house_check_id_;
    }

    public void setHouse_check_id_(long house_check_id_) {
        this.house_check_id_ = house_check_id_;
    }

    public long getHouse_id_() {
        return house_id_;
    }

    public void setHouse_id_(long house_id_) {
        this.house_id_ = house_id_;
    }

    public String getHouse_name_() {
        return house_name_;
    }

    public void setHouse_name_(String house_name_) {
        this.house_name_ = house_name_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getInvalid_time_() {
        return invalid_time_;
    }

    public void setInvalid_time_(String invalid_time_) {
        this.invalid_time_ = invalid_time_;
    }

    public long getInvalider_() {
        return invalider_;
    }

    public void setInvalider_(long invalider_) {
        this.invalider_ = invalider_;
    }

    public int getIs_send_() {
        return is_send_;
    }

    public void setIs_send_(int is_send_) {
        this.is_send_ = is_send_;
    }

    public String getItem_json_() {
        return item_json_;
    }

    public void setItem_json_(String item_json_) {
        this.item_json_ = item_json_;
    }

    public String getLink_address_() {
        return link_address_;
    }

    public void setLink_address_(String link_address_) {
        this.link_address_ = link_address_;
    }

    public String getLink_name_() {
        return link_name_;
    }

    public void setLink_name_(String link_name_) {
        this.link_name_ = link_name_;
    }

    public String getLink_phone_() {
        return link_phone_;
    }

    public void setLink_phone_(String link_phone_) {
        this.link_phone_ = link_phone_;
    }

    public String getLink_region_() {
        return link_region_;
    }

    public void setLink_region_(String link_region_) {
        this.link_region_ = link_region_;
    }

    public String getLogistic_code_() {
        return logistic_code_;
    }

    public void setLogistic_code_(String logistic_code_) {
        this.logistic_code_ = logistic_code_;
    }

    public String getLogistic_name_() {
        return logistic_name_;
    }

    public void setLogistic_name_(String logistic_name_) {
        this.logistic_name_ = logistic_name_;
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

    public String getOut_time_() {
        return out_time_;
    }

    public void setOut_time_(String out_time_) {
        this.out_time_ = out_time_;
    }

    public long getProvider_id_() {
        return provider_id_;
    }

    public void setProvider_id_(long provider_id_) {
        this.provider_id_ = provider_id_;
    }

    public String getProvider_name_() {
        return provider_name_;
    }

    public void setProvider_name_(String provider_name_) {
        this.provider_name_ = provider_name_;
    }

    public String getRemark_() {
        return remark_;
    }

    public void setRemark_(String remark_) {
        this.remark_ = remark_;
    }

    public String getSale_order_code_() {
        return sale_order_code_;
    }

    public void setSale_order_code_(String sale_order_code_) {
        this.sale_order_code_ = sale_order_code_;
    }

    public long getSale_order_id_() {
        return sale_order_id_;
    }

    public void setSale_order_id_(long sale_order_id_) {
        this.sale_order_id_ = sale_order_id_;
    }

    public String getSend_code_() {
        return send_code_;
    }

    public void setSend_code_(String send_code_) {
        this.send_code_ = send_code_;
    }

    public String getSend_time_() {
        return send_time_;
    }

    public void setSend_time_(String send_time_) {
        this.send_time_ = send_time_;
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

    public String getType_name_() {
        return type_name_;
    }

    public void setType_name_(String type_name_) {
        this.type_name_ = type_name_;
    }

    /**
     * Returns the stored reference itself. Adding to or removing from the returned list changes
     * the list this bean holds.
     */
    public List<ItemListBean> getItem_list_() {
        return item_list_;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and accepts null. Later changes the
     * caller makes to that list show through getItem_list_.
     */
    public void setItem_list_(List<ItemListBean> item_list_) {
        this.item_list_ = item_list_;
    }

    /**
     * Each ItemListBean is one order line. As a static nested class, it holds no reference to an
     * enclosing OutHouseOrderBean. An item sits in an order only by being in that order's
     * item_list_. Its out_house_id_ is a plain stored value, and nothing checks that it equals the
     * order's id_.
     */
    public static class ItemListBean {

        private String create_time_;
        private long creator_;
        private String goods_code_;
        private long goods_id_;
        private String goods_name_;
        /**
         * This house_id_ belongs to the item and is separate from the order-level house_id_.
         * Nothing requires the two to match.
         */
        private long house_id_;
        private long id_;
        private String mod_time_;
        /**
         * Unlike the order-level moder_, which is a long, this moder_ is an int. It can only hold
         * values up to 2147483647, so copying a larger long into it needs a cast that changes the
         * value.
         */
        private int moder_;
        /**
         * Stored exactly as given, with no check against product_stock_ or product_enable_stock_.
         * Zero and negative counts are accepted.
         */
        private int number_;
        private long out_house_id_;
        /**
         * price_ is a binary double, so decimal amounts may not be exact. For example, 0.1 + 0.2
         * gives 0.30000000000000004. The class computes no line total, so any number_ times price_
         * result is the caller's work, including any rounding.
         */
        private double price_;
        private String product_code_;
        /**
         * product_enable_stock_ and product_stock_ are two independent ints. Setting one never
         * adjusts the other, and no ordering between them is enforced.
         */
        private int product_enable_stock_;
        private String product_format_;
        private long product_id_;
        private String product_img_;
        private int product_stock_;
        private String remark_;
        private int status_;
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

        public long getHouse_id_() {
            return house_id_;
        }

        public void setHouse_id_(long house_id_) {
            this.house_id_ = house_id_;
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

        public int getModer_() {
            return moder_;
        }

        public void setModer_(int moder_) {
            this.moder_ = moder_;
        }

        public int getNumber_() {
            return number_;
        }

        public void setNumber_(int number_) {
            this.number_ = number_;
        }

        /**
         * Nothing sets this from the enclosing order automatically. The value passed in is the
         * only link this item has to an order record.
         */
        public long getOut_house_id_() {
            return out_house_id_;
        }

        public void setOut_house_id_(long out_house_id_) {
            this.out_house_id_ = out_house_id_;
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

        public int getProduct_enable_stock_() {
            return product_enable_stock_;
        }

        public void setProduct_enable_stock_(int product_enable_stock_) {
            this.product_enable_stock_ = product_enable_stock_;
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

        public int getProduct_stock_() {
            return product_stock_;
        }

        public void setProduct_stock_(int product_stock_) {
            this.product_stock_ = product_stock_;
        }

        public String getRemark_() {
            return remark_;
        }

        public void setRemark_(String remark_) {
            this.remark_ = remark_;
        }

        public int getStatus_() {
            return status_;
        }

        public void setStatus_(int status_) {
            this.status_ = status_;
        }

        public String getUnit_name_() {
            return unit_name_;
        }

        public void setUnit_name_(String unit_name_) {
            this.unit_name_ = unit_name_;
        }
    }
}
