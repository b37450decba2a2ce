/*
 * Holds one record as plain mutable state. Each private field has a getter that returns it
 * unchanged and a setter that overwrites it, with no checks, conversions or derived values.
 * Identifiers and user references are long, money_ is the only double, three codes are int, and
 * everything else is a String. There is no declared constructor, so a new instance has 0 in every
 * number and null in every String until its setters run. As a result, a caller cannot tell an
 * unset id from a real 0.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

public class ReceiveBean {

    private long account_id_;
    private String account_name_;
    private String attachment_;
    private long client_id_;
    private String client_name_;
    private String client_provider_name_;
    private String code_;
    /**
     * Times such as commit_time_ and confirm_time_ are stored as raw Strings with no parsing or
     * format check. Sorting or comparing them by time therefore needs parsing by the caller.
     */
    private String commit_time_;
    private long company_id_;
    private String confirm_time_;
    /**
     * confirmer_ (a long) and confirmer_name_ (a String) are separate fields. Setting one leaves
     * the other unchanged, so keeping them consistent is the caller's job.
     */
    private long confirmer_;
    private String confirmer_name_;
    private String create_time_;
    private long creator_;
    private String finish_time_;
    /**
     * form_status_ and status_ are independent ints; no setter links them or limits their values.
     */
    private int form_status_;
    private long id_;
    private String income_time_;
    private long income_type_id_;
    private String income_type_name_;
    private String invalid_time_;
    private long invalider_;
    private String mod_time_;
    private long moder_;
    /**
     * money_ is a double, so values such as 0.1 are not exact and repeated sums can drift. Compare
     * with a tolerance, or convert to an exact decimal type, before doing arithmetic on money.
     */
    private double money_;
    private String out_code_;
    private String pay_bank_;
    private String pay_bank_account_;
    private String pay_user_;
    /**
     * Each code/id pair (pre_balance, purchase_order, sale_order) stores a String code and a long
     * id separately, and nothing checks that they refer to the same thing.
     */
    private String pre_balance_code_;
    private long pre_balance_id_;
    /**
     * Provider fields and client fields sit side by side, and any of them may be filled or left
     * empty; the class does not require either set.
     */
    private long provider_id_;
    private String provider_name_;
    private String purchase_order_code_;
    private long purchase_order_id_;
    private String remark_;
    private String sale_order_code_;
    private long sale_order_id_;
    private int status_;
    private int type_;

    /**
     * Each accessor name repeats its field name exactly, trailing underscore included. Renaming a
     * field therefore means renaming its getter and setter so the names keep matching.
     */
    public long getAccount_id_() {
        return account_id_;
    }

    public void setAccount_id_(long account_id_) {
        this.account_id_ = account_id_;
    }

    /**
     * String getters return the stored reference. It is null if the setter was never called or was
     * passed null.
     */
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

    /**
     * getId_ returns 0 for an instance whose id was never set, so 0 cannot be used to tell a new
     * record from an existing one.
     */
    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getIncome_time_() {
        return income_time_;
    }

    public void setIncome_time_(String income_time_) {
        this.income_time_ = income_time_;
    }

    public long getIncome_type_id_() {
        return income_type_id_;
    }

    public void setIncome_type_id_(long income_type_id_) {
        this.income_type_id_ = income_type_id_;
    }

    public String getIncome_type_name_() {
        return income_type_name_;
    }

    public void setIncome_type_name_(String income_type_name_) {
        this.income_type_name_ = income_type_name_;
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
     * Returns the stored double unrounded; rounding for display is left to the caller.
     */
    public double getMoney_() {
        return money_;
    }

    /**
     * Accepts any double, including negative, NaN or infinite values, without a check.
     */
    public void setMoney_(double money_) {
        this.money_ = money_;
    }

    public String getOut_code_() {
        return out_code_;
    }

    public void setOut_code_(String out_code_) {
        this.out_code_ = out_code_;
    }

    public String getPay_bank_() {
        return pay_bank_;
    }

    public void setPay_bank_(String pay_bank_) {
        this.pay_bank_ = pay_bank_;
    }

    public String getPay_bank_account_() {
        return pay_bank_account_;
    }

    public void setPay_bank_account_(String pay_bank_account_) {
        this.pay_bank_account_ = pay_bank_account_;
    }

    public String getPay_user_() {
        return pay_user_;
    }

    public void setPay_user_(String pay_user_) {
        this.pay_user_ = pay_user_;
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

    public int getStatus_() {
        return status_;
    }

    /**
     * Stores any int; the value is not checked against a list of known codes.
     */
    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    /**
     * type_ is an int, and this class declares no constants that name its possible values.
     */
    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }
}
