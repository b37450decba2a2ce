/*
 * Holds one refund order as a tree of plain mutable objects: a root record of scalar values plus
 * six lists of nested child records, one of which carries its own item list. Each method shown
 * either returns one field as stored or overwrites one field with its argument, with no
 * validation, copying, conversion or derived values, so the tree contains exactly what callers put
 * into it. The nested types are static, so child records can be built on their own and attached
 * through the list setters in any order. No method depends on another having been called first,
 * and nothing keeps related fields in step.
 */
package com.elrolor.ysdhlibrary.provider.order.bean;

import java.util.List;

/**
 * Root of the tree. Its six list fields each use a different nested type, and a seventh type,
 * InListBean.ItemListBean, is reached only through InListBean. With no declared constructor, Java
 * supplies a public no-argument one that leaves every reference field null and every numeric field
 * zero until the setters run.
 */
public class RefundsOrderBean {


    /**
     * Free-text string stored as given and null until setAttachment_ runs; nothing in the class
     * reads it except its getter.
     */
    private String attachment_;
    /**
     * The back_ strings (account, alipay, bank, bank name, phone, time, user, weixin) sit side by
     * side with no rule tying them together, so setting one never clears or fills the others.
     */
    private String back_account_;
    private String back_alipay_;
    private String back_bank_;
    private String back_bank_name_;
    private String back_phone_;
    private String back_time_;
    /**
     * back_total_ is the only numeric member of the back_ group. As a double it reads 0.0 when
     * never set, and callers cannot tell that apart from an explicit zero.
     */
    private double back_total_;
    private String back_user_;
    private String back_weixin_;
    /**
     * Identifier fields such as client_id_, company_id_, house_id_, id_ and sale_order_id_ are
     * primitive longs. They default to 0 and can never hold null, so a missing identifier and an
     * identifier of 0 look the same to callers.
     */
    private long client_id_;
    private String client_name_;
    private String code_;
    /**
     * Time fields such as commit_time_, confirm_time_, create_time_, finish_time_, invalid_time_
     * and mod_time_ are plain strings that are never parsed or checked here. String.compareTo
     * orders them character by character, which matches time order only when every value shares
     * one fixed-width layout.
     */
    private String commit_time_;
    private long company_id_;
    private String confirm_time_;
    /**
     * confirmer_ holds a numeric id and confirmer_name_ holds text, and each has its own setter.
     * Nothing keeps the pair in step, and the same goes for creator_ and creator_name_.
     */
    private long confirmer_;
    private String confirmer_name_;
    private String create_time_;
    private long creator_;
    private String creator_name_;
    private String do_user_;
    private String finance_confirm_time_;
    private long finance_confirmer_;
    /**
     * finance_status_, form_status_ and status_ are three separate int codes. The class defines no
     * constants or checks for them, so their setters accept any int, including negatives.
     */
    private int finance_status_;
    private String finish_time_;
    private int form_status_;
    private long house_id_;
    private String house_name_;
    private long id_;
    /**
     * in_number_ and ining_number_ are ints, so they cannot hold counts above 2147483647. The
     * class never computes them from item_list_ or wait_in_list_.
     */
    private int in_number_;
    private int ining_number_;
    private String invalid_time_;
    private long invalider_;
    /**
     * item_json_ is text kept apart from item_list_. Setting the list does not rewrite this
     * string, and setting the string does not rebuild the list.
     */
    private String item_json_;
    private String mod_time_;
    private long moder_;
    /**
     * As far as this class goes, order_total_, pay_ and pay_ing_ are unrelated doubles, and no
     * method sums, subtracts or compares them. Any arithmetic callers do on them follows binary
     * floating point, where 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double order_total_;
    private double pay_;
    private double pay_ing_;
    /**
     * product_number_ and product_total_ are stored values, not derived ones. Adding or removing
     * entries in item_list_ leaves them unchanged.
     */
    private int product_number_;
    private double product_total_;
    private String remark_;
    private long sale_order_id_;
    private int status_;
    /**
     * The child lists start as null, not empty. Iterating one on a freshly constructed bean whose
     * setter was never called throws NullPointerException. Each list holds elements of the nested
     * type named in its generic parameter.
     */
    private List<InListBean> in_list_;
    /**
     * This item_list_ uses the outer ItemListBean (int number_, String product_stock_), not
     * InListBean.ItemListBean (long number_, int product_stock_). The two types are unrelated, so
     * elements can only move between such lists by copying field by field.
     */
    private List<ItemListBean> item_list_;
    private List<LogListBean> log_list_;
    private List<PayListBean> pay_list_;
    private List<PreBalanceListBean> pre_balance_list_;
    private List<WaitInListBean> wait_in_list_;

    /**
     * Getters return the field exactly as stored, so a string that was never set comes back as
     * null and display code needs its own null handling.
     */
    public String getAttachment_() {
        return attachment_;
    }

    /**
     * Setters assign the argument directly with no null or format check, so passing null clears
     * the value.
     */
    public void setAttachment_(String attachment_) {
        this.attachment_ = attachment_;
    }

    public String getBack_account_() {
        return back_account_;
    }

    public void setBack_account_(String back_account_) {
        this.back_account_ = back_account_;
    }

    public String getBack_alipay_() {
        return back_alipay_;
    }

    public void setBack_alipay_(String back_alipay_) {
        this.back_alipay_ = back_alipay_;
    }

    public String getBack_bank_() {
        return back_bank_;
    }

    public void setBack_bank_(String back_bank_) {
        this.back_bank_ = back_bank_;
    }

    public String getBack_bank_name_() {
        return back_bank_name_;
    }

    public void setBack_bank_name_(String back_bank_name_) {
        this.back_bank_name_ = back_bank_name_;
    }

    public String getBack_phone_() {
        return back_phone_;
    }

    public void setBack_phone_(String back_phone_) {
        this.back_phone_ = back_phone_;
    }

    public String getBack_time_() {
        return back_time_;
    }

    public void setBack_time_(String back_time_) {
        this.back_time_ = back_time_;
    }

    /**
     * Returns 0.0 until setBack_total_ has been called.
     */
    public double getBack_total_() {
        return back_total_;
    }

    /**
     * Any double is accepted here, including negatives, NaN and infinities, because the setter
     * does no range check.
     */
    public void setBack_total_(double back_total_) {
        this.back_total_ = back_total_;
    }

    public String getBack_user_() {
        return back_user_;
    }

    public void setBack_user_(String back_user_) {
        this.back_user_ = back_user_;
    }

    public String getBack_weixin_() {
        return back_weixin_;
    }

    public void setBack_weixin_(String back_weixin_) {
        this.back_weixin_ = back_weixin_;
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

    public String getDo_user_() {
        return do_user_;
    }

    public void setDo_user_(String do_user_) {
        this.do_user_ = do_user_;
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

    /**
     * Accepts any long, including 0 and negatives. The class enforces neither uniqueness nor
     * positivity of ids.
     */
    public void setId_(long id_) {
        this.id_ = id_;
    }

    public int getIn_number_() {
        return in_number_;
    }

    public void setIn_number_(int in_number_) {
        this.in_number_ = in_number_;
    }

    public int getIning_number_() {
        return ining_number_;
    }

    public void setIning_number_(int ining_number_) {
        this.ining_number_ = ining_number_;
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

    /**
     * Returns the raw text; turning it into objects is left to the caller.
     */
    public String getItem_json_() {
        return item_json_;
    }

    /**
     * Stores the text without checking its content or comparing it with item_list_.
     */
    public void setItem_json_(String item_json_) {
        this.item_json_ = item_json_;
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

    public double getOrder_total_() {
        return order_total_;
    }

    public void setOrder_total_(double order_total_) {
        this.order_total_ = order_total_;
    }

    public double getPay_() {
        return pay_;
    }

    /**
     * Stores the amount as given, without comparing it with order_total_ or pay_ing_.
     */
    public void setPay_(double pay_) {
        this.pay_ = pay_;
    }

    public double getPay_ing_() {
        return pay_ing_;
    }

    public void setPay_ing_(double pay_ing_) {
        this.pay_ing_ = pay_ing_;
    }

    public int getProduct_number_() {
        return product_number_;
    }

    public void setProduct_number_(int product_number_) {
        this.product_number_ = product_number_;
    }

    public double getProduct_total_() {
        return product_total_;
    }

    public void setProduct_total_(double product_total_) {
        this.product_total_ = product_total_;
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

    public int getStatus_() {
        return status_;
    }

    /**
     * Accepts any int; status_ is not checked against form_status_ or finance_status_.
     */
    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    /**
     * Returns the list object itself, not a copy. Adding or removing through the result changes
     * what later calls see, and the result is null if setIn_list_ has not run.
     */
    public List<InListBean> getIn_list_() {
        return in_list_;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getIn_list_. A caller that needs the bean isolated has to pass its own copy.
     */
    public void setIn_list_(List<InListBean> in_list_) {
        this.in_list_ = in_list_;
    }

    /**
     * Returns the live list in the same way as getIn_list_. Its elements are the outer
     * ItemListBean type.
     */
    public List<ItemListBean> getItem_list_() {
        return item_list_;
    }

    public void setItem_list_(List<ItemListBean> item_list_) {
        this.item_list_ = item_list_;
    }

    /**
     * Returns the stored LogListBean list without copying or sorting it, so entries stay in the
     * order they had when the list was set.
     */
    public List<LogListBean> getLog_list_() {
        return log_list_;
    }

    public void setLog_list_(List<LogListBean> log_list_) {
        this.log_list_ = log_list_;
    }

    /**
     * Returns the stored PayListBean list as is. The class never totals money_ across its entries
     * or checks that sum against pay_.
     */
    public List<PayListBean> getPay_list_() {
        return pay_list_;
    }

    public void setPay_list_(List<PayListBean> pay_list_) {
        this.pay_list_ = pay_list_;
    }

    /**
     * Returns the stored PreBalanceListBean list. Nothing here ties each entry's sale_order_id_
     * back to this bean's sale_order_id_.
     */
    public List<PreBalanceListBean> getPre_balance_list_() {
        return pre_balance_list_;
    }

    public void setPre_balance_list_(List<PreBalanceListBean> pre_balance_list_) {
        this.pre_balance_list_ = pre_balance_list_;
    }

    /**
     * Returns the stored WaitInListBean list. Its entries hold enable_in_number_ and number_ as
     * longs, unlike the int counts on this bean.
     */
    public List<WaitInListBean> getWait_in_list_() {
        return wait_in_list_;
    }

    /**
     * Stores the reference. Null is accepted and makes getWait_in_list_ return null again.
     */
    public void setWait_in_list_(List<WaitInListBean> wait_in_list_) {
        this.wait_in_list_ = wait_in_list_;
    }

    /**
     * Child record kept in in_list_, with its own scalar fields and its own item list. As a static
     * nested class it is created with new RefundsOrderBean.InListBean() and needs no enclosing
     * RefundsOrderBean instance.
     */
    public static class InListBean {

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
        private String do_user_;
        private String finish_time_;
        private int form_status_;
        /**
         * house_check_id_, provider_id_, purchase_order_id_ and sale_back_id_ are long references
         * to other records. Each defaults to 0, and this class never looks those records up.
         */
        private long house_check_id_;
        private long house_id_;
        private String house_name_;
        private long id_;
        /**
         * in_time_ and to_time_ are separate strings, and no order between them is enforced.
         */
        private String in_time_;
        private String invalid_time_;
        private long invalider_;
        private String item_json_;
        private String mod_time_;
        private long moder_;
        private long provider_id_;
        private String provider_name_;
        private long purchase_order_id_;
        private String remark_;
        private long sale_back_id_;
        private int status_;
        private String to_time_;
        /**
         * type_ and type_name_ are stored separately, so a code and its name can disagree if
         * callers set only one of them.
         */
        private int type_;
        private String type_name_;
        /**
         * Inside InListBean the simple name ItemListBean means the InListBean.ItemListBean
         * declared below, because a member type shadows the same-named type of the enclosing
         * class. Outside this class the same name means the outer RefundsOrderBean.ItemListBean.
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

        public String getIn_time_() {
            return in_time_;
        }

        public void setIn_time_(String in_time_) {
            this.in_time_ = in_time_;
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

        public String getItem_json_() {
            return item_json_;
        }

        public void setItem_json_(String item_json_) {
            this.item_json_ = item_json_;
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

        public long getPurchase_order_id_() {
            return purchase_order_id_;
        }

        public void setPurchase_order_id_(long purchase_order_id_) {
            this.purchase_order_id_ = purchase_order_id_;
        }

        public String getRemark_() {
            return remark_;
        }

        public void setRemark_(String remark_) {
            this.remark_ = remark_;
        }

        public long getSale_back_id_() {
            return sale_back_id_;
        }

        public void setSale_back_id_(long sale_back_id_) {
            this.sale_back_id_ = sale_back_id_;
        }

        public int getStatus_() {
            return status_;
        }

        public void setStatus_(int status_) {
            this.status_ = status_;
        }

        public String getTo_time_() {
            return to_time_;
        }

        public void setTo_time_(String to_time_) {
            this.to_time_ = to_time_;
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
         * Returns the inner item list by reference; its elements are InListBean.ItemListBean
         * instances.
         */
        public List<ItemListBean> getItem_list_() {
            return item_list_;
        }

        /**
         * Code outside InListBean that builds this list must name the element type as
         * RefundsOrderBean.InListBean.ItemListBean. A bare ItemListBean there means the other
         * class, and the generic types would not match.
         */
        public void setItem_list_(List<ItemListBean> item_list_) {
            this.item_list_ = item_list_;
        }

        /**
         * Line record nested inside InListBean. It shares many field names with the outer
         * ItemListBean and with WaitInListBean but not all their types, and it is a separate class
         * whose only common supertype with them is Object.
         */
        public static class ItemListBean {

            private String create_time_;
            private long creator_;
            private String goods_code_;
            private long goods_id_;
            private String goods_name_;
            private long house_id_;
            private long id_;
            /**
             * in_house_id_ sits next to house_id_ as an independent long. Neither is checked
             * against the other or against the parent InListBean's house_id_.
             */
            private long in_house_id_;
            private String mod_time_;
            private long moder_;
            /**
             * number_ is a long here but an int in the outer ItemListBean. Copying a value there
             * needs a cast, and (int) 3000000000L wraps to -1294967296.
             */
            private long number_;
            /**
             * price_ is a double with no link to number_. A line total, such as number_ 3 times
             * price_ 2.5 giving 7.5, is neither stored nor computed by this class.
             */
            private double price_;
            private String product_code_;
            private String product_format_;
            private long product_id_;
            private String product_img_;
            /**
             * product_stock_ is an int here but a String in the outer ItemListBean and in
             * WaitInListBean. Moving it across needs a conversion such as Integer.parseInt, which
             * throws NumberFormatException on text that is not a whole number.
             */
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

            public long getIn_house_id_() {
                return in_house_id_;
            }

            public void setIn_house_id_(long in_house_id_) {
                this.in_house_id_ = in_house_id_;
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

            /**
             * Returns 0 for an unset count, the same value as an explicit zero.
             */
            public long getNumber_() {
                return number_;
            }

            public void setNumber_(long number_) {
                this.number_ = number_;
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

    /**
     * Line record stored in the outer item_list_, and the class meant whenever ItemListBean is
     * named outside InListBean. It has enable_in_number_, in_number_ and ining_number_ counts that
     * InListBean.ItemListBean lacks, and it lacks that class's house_id_ and in_house_id_.
     */
    public static class ItemListBean {

        /**
         * enable_in_number_ is an int here but a long in WaitInListBean. Values copied from there
         * must be narrowed and wrap negative once they exceed 2147483647.
         */
        private int enable_in_number_;
        private int status_;
        private String unit_name_;
        private String goods_code_;
        private long goods_id_;
        private String goods_name_;
        private long id_;
        /**
         * number_ is an int, unlike the long number_ of InListBean.ItemListBean and
         * WaitInListBean.
         */
        private int number_;
        private double price_;
        private String product_code_;
        private String product_format_;
        private long product_id_;
        private String product_img_;
        private String remark_;
        /**
         * sale_back_id_ is a plain long and is not checked against any parent record's id.
         */
        private long sale_back_id_;
        private long creator_;
        private String create_time_;
        private String mod_time_;
        private long moder_;
        /**
         * in_number_ and ining_number_ are stored counts. No method adds them, compares them with
         * number_ or enable_in_number_, or keeps a sum in range.
         */
        private int in_number_;
        private int ining_number_;
        /**
         * product_stock_ is a String here, so a stock of 5 arrives as the text "5" and any
         * arithmetic needs parsing first. It is null when never set.
         */
        private String product_stock_;

        /**
         * Returns the stored int; nothing caps it at number_.
         */
        public int getEnable_in_number_() {
            return enable_in_number_;
        }

        public void setEnable_in_number_(int enable_in_number_) {
            this.enable_in_number_ = enable_in_number_;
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

        public long getId_() {
            return id_;
        }

        public void setId_(long id_) {
            this.id_ = id_;
        }

        public int getNumber_() {
            return number_;
        }

        public void setNumber_(int number_) {
            this.number_ = number_;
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

        public String getRemark_() {
            return remark_;
        }

        public void setRemark_(String remark_) {
            this.remark_ = remark_;
        }

        public long getSale_back_id_() {
            return sale_back_id_;
        }

        public void setSale_back_id_(long sale_back_id_) {
            this.sale_back_id_ = sale_back_id_;
        }

        public long getCreator_() {
            return creator_;
        }

        public void setCreator_(long creator_) {
            this.creator_ = creator_;
        }

        public String getCreate_time_() {
            return create_time_;
        }

        public void setCreate_time_(String create_time_) {
            this.create_time_ = create_time_;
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

        public int getIn_number_() {
            return in_number_;
        }

        public void setIn_number_(int in_number_) {
            this.in_number_ = in_number_;
        }

        public int getIning_number_() {
            return ining_number_;
        }

        public void setIning_number_(int ining_number_) {
            this.ining_number_ = ining_number_;
        }

        /**
         * Returns the stock text unparsed; as far as this class is concerned it may be null, empty
         * or non-numeric.
         */
        public String getProduct_stock_() {
            return product_stock_;
        }

        /**
         * Accepts any string, including one that does not represent a number.
         */
        public void setProduct_stock_(String product_stock_) {
            this.product_stock_ = product_stock_;
        }
    }

    /**
     * Record kept in log_list_, holding title_, content_ and attachment_ as text plus numeric fk_
     * and opt_ values. It has no list of its own, so it is a leaf of the tree.
     */
    public static class LogListBean {

        private String attachment_;
        private String content_;
        private String create_time_;
        private long creator_;
        private String creator_name_;
        /**
         * fk_ is a long that defaults to 0; the class only stores and returns it.
         */
        private long fk_;
        private long id_;
        private String mod_time_;
        private long moder_;
        /**
         * opt_ is a long, not an int like status_. A Java switch statement does not accept a long
         * selector, so code that branches on it has to compare values or convert first.
         */
        private long opt_;
        private String remark_;
        private int status_;
        /**
         * title_ and content_ are independent strings. Neither is trimmed, checked for length or
         * derived from the other.
         */
        private String title_;

        public String getAttachment_() {
            return attachment_;
        }

        public void setAttachment_(String attachment_) {
            this.attachment_ = attachment_;
        }

        public String getContent_() {
            return content_;
        }

        public void setContent_(String content_) {
            this.content_ = content_;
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

        /**
         * Returns the stored fk_ value without resolving it to any record.
         */
        public long getFk_() {
            return fk_;
        }

        public void setFk_(long fk_) {
            this.fk_ = fk_;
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

        public long getOpt_() {
            return opt_;
        }

        public void setOpt_(long opt_) {
            this.opt_ = opt_;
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

        public String getTitle_() {
            return title_;
        }

        public void setTitle_(String title_) {
            this.title_ = title_;
        }
    }

    /**
     * Record kept in pay_list_. Beside its own id and code it carries id-and-code pairs for
     * pre_balance_, purchase_order_ and sale_back_ records, plus a money_ amount, and like its
     * siblings it only stores what it is given.
     */
    public static class PayListBean {

        /**
         * account_id_ and account_name_ form an id-and-text pair that the class never reconciles;
         * the same is true of pay_type_id_ and pay_type_name_.
         */
        private long account_id_;
        private String account_name_;
        private String attachment_;
        private long client_id_;
        private String client_name_;
        /**
         * client_provider_name_ sits alongside client_name_ and provider_name_ as a third
         * independent string, so setting one does not fill the others.
         */
        private String client_provider_name_;
        private String code_;
        private String commit_time_;
        private long company_id_;
        private String confirm_time_;
        private long confirmer_;
        private String confirmer_name_;
        private String create_time_;
        private long creator_;
        private String finish_time_;
        private int form_status_;
        private long id_;
        private String invalid_time_;
        private long invalider_;
        private String mod_time_;
        private long moder_;
        /**
         * money_ is a double with no sign or range rule, so negative amounts and NaN pass through
         * the setter unchanged.
         */
        private double money_;
        private String pay_time_;
        private long pay_type_id_;
        private String pay_type_name_;
        /**
         * Each of pre_balance_, purchase_order_ and sale_back_ has a code string and a long id.
         * Nothing checks that a code and its id refer to the same record, or limits how many pairs
         * are filled.
         */
        private String pre_balance_code_;
        private long pre_balance_id_;
        private long provider_id_;
        private String provider_name_;
        private String purchase_order_code_;
        private long purchase_order_id_;
        private String remark_;
        private String sale_back_code_;
        private long sale_back_id_;
        private int status_;
        /**
         * type_ is an int code with no name field beside it, unlike InListBean and
         * PreBalanceListBean, which also store a type_name_.
         */
        private int type_;

        public long getAccount_id_() {
            return account_id_;
        }

        public void setAccount_id_(long account_id_) {
            this.account_id_ = account_id_;
        }

        public String getAccount_name_() {
            return account_name_;
        }

        public void setAccount_name_(String account_name_) {
            this.account_name_ = account_name_;
        }

        public String getAttachment_() {
            return attachment_;
        }

        public void setAttachment_(String attachment_) {
            this.attachment_ = attachment_;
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

        public String getClient_provider_name_() {
            return client_provider_name_;
        }

        public void setClient_provider_name_(String client_provider_name_) {
            this.client_provider_name_ = client_provider_name_;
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

        /**
         * Returns the stored amount exactly as set; no rounding to any number of decimals happens
         * here.
         */
        public double getMoney_() {
            return money_;
        }

        public void setMoney_(double money_) {
            this.money_ = money_;
        }

        public String getPay_time_() {
            return pay_time_;
        }

        public void setPay_time_(String pay_time_) {
            this.pay_time_ = pay_time_;
        }

        public long getPay_type_id_() {
            return pay_type_id_;
        }

        public void setPay_type_id_(long pay_type_id_) {
            this.pay_type_id_ = pay_type_id_;
        }

        public String getPay_type_name_() {
            return pay_type_name_;
        }

        public void setPay_type_name_(String pay_type_name_) {
            this.pay_type_name_ = pay_type_name_;
        }

        public String getPre_balance_code_() {
            return pre_balance_code_;
        }

        public void setPre_balance_code_(String pre_balance_code_) {
            this.pre_balance_code_ = pre_balance_code_;
        }

        public long getPre_balance_id_() {
            return pre_balance_id_;
        }

        public void setPre_balance_id_(long pre_balance_id_) {
            this.pre_balance_id_ = pre_balance_id_;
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

        public String getPurchase_order_code_() {
            return purchase_order_code_;
        }

        public void setPurchase_order_code_(String purchase_order_code_) {
            this.purchase_order_code_ = purchase_order_code_;
        }

        public long getPurchase_order_id_() {
            return purchase_order_id_;
        }

        public void setPurchase_order_id_(long purchase_order_id_) {
            this.purchase_order_id_ = purchase_order_id_;
        }

        public String getRemark_() {
            return remark_;
        }

        public void setRemark_(String remark_) {
            this.remark_ = remark_;
        }

        public String getSale_back_code_() {
            return sale_back_code_;
        }

        public void setSale_back_code_(String sale_back_code_) {
            this.sale_back_code_ = sale_back_code_;
        }

        public long getSale_back_id_() {
            return sale_back_id_;
        }

        public void setSale_back_id_(long sale_back_id_) {
            this.sale_back_id_ = sale_back_id_;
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
    }

    /**
     * Record kept in pre_balance_list_, with money_ and client_balance_ amounts, account details,
     * and links to a sale order and a sale-back record. It is a leaf with no child list.
     */
    public static class PreBalanceListBean {

        private long account_id_;
        private String account_name_;
        private String attachment_;
        /**
         * build_record_ and is_write_back_ are ints, not booleans. Any int is accepted, not only 0
         * and 1.
         */
        private int build_record_;
        /**
         * client_balance_ and money_ are separate doubles; neither is recalculated when the other
         * changes.
         */
        private double client_balance_;
        private long client_id_;
        private String client_name_;
        private long company_id_;
        private String create_time_;
        private long creator_;
        private String creator_name_;
        private long id_;
        /**
         * income_id_ is another long link that defaults to 0 and is never resolved here.
         */
        private long income_id_;
        private int is_write_back_;
        private String mod_time_;
        private long moder_;
        private double money_;
        private String out_code_;
        private String remark_;
        /**
         * Both sale_back_id_ and sale_order_id_ exist, and the class lets either, both or neither
         * be non-zero.
         */
        private long sale_back_id_;
        private long sale_order_id_;
        private int status_;
        /**
         * take_time_ is unparsed text, like the other time fields.
         */
        private String take_time_;
        /**
         * type_, type_id_ and type_name_ are an int, a long and a string with no rule keeping them
         * consistent.
         */
        private int type_;
        private long type_id_;
        private String type_name_;

        public long getAccount_id_() {
            return account_id_;
        }

        public void setAccount_id_(long account_id_) {
            this.account_id_ = account_id_;
        }

        public String getAccount_name_() {
            return account_name_;
        }

        public void setAccount_name_(String account_name_) {
            this.account_name_ = account_name_;
        }

        public String getAttachment_() {
            return attachment_;
        }

        public void setAttachment_(String attachment_) {
            this.attachment_ = attachment_;
        }

        public int getBuild_record_() {
            return build_record_;
        }

        public void setBuild_record_(int build_record_) {
            this.build_record_ = build_record_;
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

        public long getCompany_id_() {
            return company_id_;
        }

        public void setCompany_id_(long company_id_) {
            this.company_id_ = company_id_;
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

        public long getId_() {
            return id_;
        }

        public void setId_(long id_) {
            this.id_ = id_;
        }

        public long getIncome_id_() {
            return income_id_;
        }

        public void setIncome_id_(long income_id_) {
            this.income_id_ = income_id_;
        }

        /**
         * Returns the raw int rather than a boolean; the class defines no mapping of its values.
         */
        public int getIs_write_back_() {
            return is_write_back_;
        }

        public void setIs_write_back_(int is_write_back_) {
            this.is_write_back_ = is_write_back_;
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

        public double getMoney_() {
            return money_;
        }

        public void setMoney_(double money_) {
            this.money_ = money_;
        }

        public String getOut_code_() {
            return out_code_;
        }

        public void setOut_code_(String out_code_) {
            this.out_code_ = out_code_;
        }

        public String getRemark_() {
            return remark_;
        }

        public void setRemark_(String remark_) {
            this.remark_ = remark_;
        }

        public long getSale_back_id_() {
            return sale_back_id_;
        }

        public void setSale_back_id_(long sale_back_id_) {
            this.sale_back_id_ = sale_back_id_;
        }

        public long getSale_order_id_() {
            return sale_order_id_;
        }

        public void setSale_order_id_(long sale_order_id_) {
            this.sale_order_id_ = sale_order_id_;
        }

        public int getStatus_() {
            return status_;
        }

        public void setStatus_(int status_) {
            this.status_ = status_;
        }

        public String getTake_time_() {
            return take_time_;
        }

        public void setTake_time_(String take_time_) {
            this.take_time_ = take_time_;
        }

        public int getType_() {
            return type_;
        }

        public void setType_(int type_) {
            this.type_ = type_;
        }

        public long getType_id_() {
            return type_id_;
        }

        public void setType_id_(long type_id_) {
            this.type_id_ = type_id_;
        }

        public String getType_name_() {
            return type_name_;
        }

        public void setType_name_(String type_name_) {
            this.type_name_ = type_name_;
        }
    }

    /**
     * Record kept in wait_in_list_. It has the same twenty-two field names as the outer
     * ItemListBean, but its enable_in_number_ and number_ are longs, and it is not a subtype of
     * that class, so the two cannot stand in for each other.
     */
    public static class WaitInListBean {

        private String create_time_;
        private long creator_;
        /**
         * enable_in_number_ is a long here. Assigning it to the outer ItemListBean's int field
         * needs a cast, and values past 2147483647 wrap negative.
         */
        private long enable_in_number_;
        private String goods_code_;
        private long goods_id_;
        private String goods_name_;
        private long id_;
        /**
         * in_number_ and ining_number_ stay ints even though enable_in_number_ and number_ beside
         * them are longs. Mixing them in arithmetic promotes the ints to long.
         */
        private int in_number_;
        private int ining_number_;
        private String mod_time_;
        private long moder_;
        /**
         * number_ is a long, matching InListBean.ItemListBean but not the outer ItemListBean.
         */
        private long number_;
        private double price_;
        private String product_code_;
        private String product_format_;
        private long product_id_;
        private String product_img_;
        /**
         * product_stock_ is text, as in the outer ItemListBean, so copying it there needs no
         * conversion, while InListBean.ItemListBean expects an int.
         */
        private String product_stock_;
        private String remark_;
        private long sale_back_id_;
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

        /**
         * Returns the long count, wider than the int getter of the same name on the outer
         * ItemListBean.
         */
        public long getEnable_in_number_() {
            return enable_in_number_;
        }

        /**
         * Takes a long, so an int argument widens without a cast, while going the other way needs
         * one.
         */
        public void setEnable_in_number_(long enable_in_number_) {
            this.enable_in_number_ = enable_in_number_;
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

        public long getId_() {
            return id_;
        }

        public void setId_(long id_) {
            this.id_ = id_;
        }

        public int getIn_number_() {
            return in_number_;
        }

        public void setIn_number_(int in_number_) {
            this.in_number_ = in_number_;
        }

        public int getIning_number_() {
            return ining_number_;
        }

        public void setIning_number_(int ining_number_) {
            this.ining_number_ = ining_number_;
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

        /**
         * Returns 0 when unset. The class does not relate this value to enable_in_number_ or
         * in_number_.
         */
        public long getNumber_() {
            return number_;
        }

        public void setNumber_(long number_) {
            this.number_ = number_;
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

        /**
         * Returns the stock text as stored, which is null if it was never set.
         */
        public String getProduct_stock_() {
            return product_stock_;
        }

        public void setProduct_stock_(String product_stock_) {
            this.product_stock_ = product_stock_;
        }

        public String getRemark_() {
            return remark_;
        }

        public void setRemark_(String remark_) {
            this.remark_ = remark_;
        }

        public long getSale_back_id_() {
            return sale_back_id_;
        }

        public void setSale_back_id_(long sale_back_id_) {
            this.sale_back_id_ = sale_back_id_;
        }

        public int getStatus_() {
            return status_;
        }

        public void setStatus_(int status_) {
            this.status_ = status_;
        }

        /**
         * unit_name_ is free text; the class does not look it up from goods_id_ or product_id_.
         */
        public String getUnit_name_() {
            return unit_name_;
        }

        public void setUnit_name_(String unit_name_) {
            this.unit_name_ = unit_name_;
        }
    }
}
