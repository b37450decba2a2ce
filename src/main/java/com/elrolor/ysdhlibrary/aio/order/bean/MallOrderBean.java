/*
 * Holds one mall order as a plain mutable record, with a getter and setter for each field. Its
 * fields are identifiers, times kept as strings, amounts and quantities as doubles, coded statuses
 * as ints, and nested lists of sale items, logs, out-house records and receive records. Three
 * methods derive values from that state: getStatuStr turns form_status_ into a display label,
 * getSameGoodsCont walks item_list_ to count distinct goods and refresh totalCount, and getProds
 * maps item_list_ into OrderParamProd entries. totalCount is written only by getSameGoodsCont, so
 * getTotalCount is current only after getSameGoodsCont has run on the present item list.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallOrderBean {
    private String attachment_;
    private int back_status_;
    private double client_balance_;
    private long client_id_;
    private String client_name_;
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
    /**
     * Read by getStatuStr to pick the status label; a value matching none of the OrderStatuBean
     * constants listed there falls back to the unknown label.
     */
    private int form_status_;
    private int from_;
    private long id_;
    private double income_;
    private double income_ing_;
    private String invalid_time_;
    private long invalider_;
    private int invoice_;
    private String invoice_content_;
    private String invoice_head_;
    private String item_json_;
    /**
     * The only collection the derived methods read; getSameGoodsCont and getProds both accept it
     * as null or empty, yielding zero distinct goods or an empty product list.
     */
    private List<SaleItemBean> item_list_;
    private String link_address_;
    private String link_name_;
    private String link_phone_;
    private String link_region_;
    private String log_json_;
    /**
     * Like the other nested lists apart from item_list_, this is only stored and returned; no
     * method in this class reads it, so it may stay null.
     */
    private List<MallOrderLogBean> log_list_;
    private String mod_time_;
    private long moder_;
    private double old_order_total_;
    private double order_discount_;
    private double order_total_;
    private String out_code_;
    private List<OutHouseBean> out_house_list_;
    private double out_number_;
    private double outing_number_;
    private List<ReceiveBean> pay_log_list_;
    private String pay_time_;
    private int pay_way_;
    private double product_number_;
    private double product_total_;
    private String promotion_json_;
    private double receive_number_;
    private String remark_;
    private double send_number_;
    private String send_time_;
    private double ship_fee_;
    private int ship_way_;
    private double special_total_;
    /**
     * Separate from form_status_: getStatuStr never consults this field, so changing it leaves the
     * displayed label as it was.
     */
    private int status_;
    private int tax_rate_;
    private double tax_total_;
    private int tax_type_;
    private int type_;

    /**
     * Maps form_status_ to a Chinese label by grouping several OrderStatuBean constants under one
     * text: three waiting-confirm codes share one label and four waiting-send codes share another,
     * while the receive, partial-receive, finish and cancel codes each get their own. Case labels
     * must be distinct compile-time constants, so a new code added to OrderStatuBean changes the
     * output only once a case for it is added here.
     */
    public String getStatuStr() {
        // Default label kept when no case matches, so an unlisted or zero form_status_ still
        // returns a non-null string instead of throwing.
        String statusStr = "未知";
        switch (this.form_status_)
        {
            // These three cases have no break between them, so each of them falls through to the
            // single assignment below.
            case OrderStatuBean.STATUS_WAIT_CONFIRM_1:    //快销初始
            case OrderStatuBean.STATUS_WAIT_CONFIRM_2:    //初始
            case OrderStatuBean.STATUS_WAIT_CONFIRM_3:    //new初始
                statusStr = "待确认";
                break;
            case OrderStatuBean.STATUS_WAIT_SEND_1:
            case OrderStatuBean.STATUS_WAIT_SEND_2:
            case OrderStatuBean.STATUS_WAIT_SEND_3:
            case OrderStatuBean.STATUS_WAIT_SEND_4:
                statusStr = "待发货";
                break;
            // The full and partial receive cases are kept apart so the partial one can return the
            // same base text with a bracketed suffix.
            case OrderStatuBean.STATUS_WAIT_RECV: //配送中
                statusStr = "待收货";
                break;
            case OrderStatuBean.STATUS_WAIT_RECV_PARTY: //签收部分
                statusStr = "待收货(部分)";
                break;
            case OrderStatuBean.STATUS_FINISH: //已完成
                statusStr = "已完成";
                break;
            case OrderStatuBean.STATUS_CANCLED: //已取消
                statusStr = "已取消";
                break;
        }
        return statusStr;
    }

    public String getAttachment_() {
        return attachment_;
    }

    public void setAttachment_(String attachment_) {
        this.attachment_ = attachment_;
    }

    public int getBack_status_() {
        return back_status_;
    }

    public void setBack_status_(int back_status_) {
        this.back_status_ = back_status_;
    }

    public double getClient_balance_() {
        return client_balance_;
    }

    public void setClient_balance_(double client_balance_) {
        this.client_balance_ = client_balance_;
    }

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

    public String getExpect_time_() {
        return expect_time_;
    }

    public void setExpect_time_(String expect_time_) {
        this.expect_time_ = expect_time_;
    }

    public String getFinance_confirm_time_() {
        return finance_confirm_time_;
    }

    public void setFinance_confirm_time_(String finance_confirm_time_) {
        this.finance_confirm_time_ = finance_confirm_time_;
    }

    public long getFinance_confirmer_() {
        return finance_confirmer_;
    }

    public void setFinance_confirmer_(long finance_confirmer_) {
        this.finance_confirmer_ = finance_confirmer_;
    }

    public int getFinance_status_() {
        return finance_status_;
    }

    public void setFinance_status_(int finance_status_) {
        this.finance_status_ = finance_status_;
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

    public int getFrom_() {
        return from_;
    }

    public void setFrom_(int from_) {
        this.from_ = from_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public double getIncome_() {
        return income_;
    }

    public void setIncome_(double income_) {
        this.income_ = income_;
    }

    public double getIncome_ing_() {
        return income_ing_;
    }

    public void setIncome_ing_(double income_ing_) {
        this.income_ing_ = income_ing_;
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

    public int getInvoice_() {
        return invoice_;
    }

    public void setInvoice_(int invoice_) {
        this.invoice_ = invoice_;
    }

    public String getInvoice_content_() {
        return invoice_content_;
    }

    public void setInvoice_content_(String invoice_content_) {
        this.invoice_content_ = invoice_content_;
    }

    public String getInvoice_head_() {
        return invoice_head_;
    }

    public void setInvoice_head_(String invoice_head_) {
        this.invoice_head_ = invoice_head_;
    }

    public String getItem_json_() {
        return item_json_;
    }

    public void setItem_json_(String item_json_) {
        this.item_json_ = item_json_;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in later calls to
     * getSameGoodsCont and getProds.
     */
    public List<SaleItemBean> getItem_list_() {
        return item_list_;
    }

    /**
     * Stores the caller's reference without copying; totalCount is not touched here and keeps its
     * old value until getSameGoodsCont runs again.
     */
    public void setItem_list_(List<SaleItemBean> item_list_) {
        this.item_list_ = item_list_;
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

    public String getLog_json_() {
        return log_json_;
    }

    public void setLog_json_(String log_json_) {
        this.log_json_ = log_json_;
    }

    public List<MallOrderLogBean> getLog_list_() {
        return log_list_;
    }

    public void setLog_list_(List<MallOrderLogBean> log_list_) {
        this.log_list_ = log_list_;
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

    public double getOld_order_total_() {
        return old_order_total_;
    }

    public void setOld_order_total_(double old_order_total_) {
        this.old_order_total_ = old_order_total_;
    }

    public double getOrder_discount_() {
        return order_discount_;
    }

    public void setOrder_discount_(double order_discount_) {
        this.order_discount_ = order_discount_;
    }

    public double getOrder_total_() {
        return order_total_;
    }

    public void setOrder_total_(double order_total_) {
        this.order_total_ = order_total_;
    }

    public String getOut_code_() {
        return out_code_;
    }

    public void setOut_code_(String out_code_) {
        this.out_code_ = out_code_;
    }

    public List<OutHouseBean> getOut_house_list_() {
        return out_house_list_;
    }

    public void setOut_house_list_(List<OutHouseBean> out_house_list_) {
        this.out_house_list_ = out_house_list_;
    }

    public double getOut_number_() {
        return out_number_;
    }

    public void setOut_number_(double out_number_) {
        this.out_number_ = out_number_;
    }

    public double getOuting_number_() {
        return outing_number_;
    }

    public void setOuting_number_(double outing_number_) {
        this.outing_number_ = outing_number_;
    }

    public List<ReceiveBean> getPay_log_list_() {
        return pay_log_list_;
    }

    public void setPay_log_list_(List<ReceiveBean> pay_log_list_) {
        this.pay_log_list_ = pay_log_list_;
    }

    public String getPay_time_() {
        return pay_time_;
    }

    public void setPay_time_(String pay_time_) {
        this.pay_time_ = pay_time_;
    }

    public int getPay_way_() {
        return pay_way_;
    }

    public void setPay_way_(int pay_way_) {
        this.pay_way_ = pay_way_;
    }

    public double getProduct_number_() {
        return product_number_;
    }

    public void setProduct_number_(double product_number_) {
        this.product_number_ = product_number_;
    }

    public double getProduct_total_() {
        return product_total_;
    }

    public void setProduct_total_(double product_total_) {
        this.product_total_ = product_total_;
    }

    public String getPromotion_json_() {
        return promotion_json_;
    }

    public void setPromotion_json_(String promotion_json_) {
        this.promotion_json_ = promotion_json_;
    }

    public double getReceive_number_() {
        return receive_number_;
    }

    public void setReceive_number_(double receive_number_) {
        this.receive_number_ = receive_number_;
    }

    public String getRemark_() {
        return remark_;
    }

    public void setRemark_(String remark_) {
        this.remark_ = remark_;
    }

    public double getSend_number_() {
        return send_number_;
    }

    public void setSend_number_(double send_number_) {
        this.send_number_ = send_number_;
    }

    public String getSend_time_() {
        return send_time_;
    }

    public void setSend_time_(String send_time_) {
        this.send_time_ = send_time_;
    }

    public double getShip_fee_() {
        return ship_fee_;
    }

    public void setShip_fee_(double ship_fee_) {
        this.ship_fee_ = ship_fee_;
    }

    public int getShip_way_() {
        return ship_way_;
    }

    public void setShip_way_(int ship_way_) {
        this.ship_way_ = ship_way_;
    }

    public double getSpecial_total_() {
        return special_total_;
    }

    public void setSpecial_total_(double special_total_) {
        this.special_total_ = special_total_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public int getTax_rate_() {
        return tax_rate_;
    }

    public void setTax_rate_(int tax_rate_) {
        this.tax_rate_ = tax_rate_;
    }

    public double getTax_total_() {
        return tax_total_;
    }

    public void setTax_total_(double tax_total_) {
        this.tax_total_ = tax_total_;
    }

    public int getTax_type_() {
        return tax_type_;
    }

    public void setTax_type_(int tax_type_) {
        this.tax_type_ = tax_type_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    /**
     * 订单总数量
     */
    private double totalCount = 0;

    /**
     * Returns whatever the last getSameGoodsCont call summed; on a fresh object it is 0, and it is
     * not recomputed when item_list_ changes.
     */
    public double getTotalCount() {
        return totalCount;
    }

    /**
     * Counts the different goods ids in item_list_ and, in the same pass, sums every item's number
     * into totalCount. For items with goods ids 5, 5 and 7 and numbers 2, 3 and 1, the map ends
     * with keys 5 and 7, so it returns 2, and totalCount becomes 6 because repeated goods still
     * add their quantities.
     */
    public int getSameGoodsCont() {
        // Reset first so repeated calls do not count the same items twice; without it a second
        // call on the example above would leave totalCount at 12.
        totalCount = 0;
        // Used only as a set of seen goods ids; the stored value mirrors the key and is never
        // read.
        Map<Long, Long> map = new HashMap();
        // On a null or empty list the loop is skipped, totalCount stays 0 and the method returns
        // 0.
        if ((this.item_list_ != null) && (this.item_list_.size() > 0))
        {
            for (SaleItemBean sib : this.item_list_)
            {
                // Put only when the id is absent, so a duplicate goods id leaves the map size
                // unchanged.
                if (map.get(sib.getGoods_id_()) == null) {
                    map.put(sib.getGoods_id_(), sib.getGoods_id_());
                }
                // Added for every item, outside the duplicate check, so the quantity counts all
                // lines while the return value counts only distinct goods.
                totalCount += sib.getNumber_();
            }
        }
        // The map size is the number of distinct goods ids and ignores quantities entirely.
        return map.size();
    }

    /**
     * Builds one OrderParamProd per sale item in list order, copying quantity, goods id and
     * product id; items with the same goods are not merged, so three item lines give three
     * entries.
     */
    public List<OrderParamProd> getProds() {
        // Always a new list, so callers get an empty list rather than null when there are no
        // items, and adding to it does not alter item_list_.
        List<OrderParamProd> prods = new ArrayList<>();

        if (this.item_list_ != null && this.item_list_.size() > 0) {
            for (SaleItemBean sib : this.item_list_) {
                // A fresh object per item; only the three setters below are called on it here.
                OrderParamProd opp = new OrderParamProd();
                opp.setCart_number_(sib.getNumber_());
                opp.setGoods_id_(sib.getGoods_id_());
                // The entry's id comes from the item's product id rather than from any id of the
                // item itself, while the goods id is copied separately above.
                opp.setId_(sib.getProduct_id_());
                prods.add(opp);
            }
        }
        return prods;
    }
}
