/*
 * Holds one customer record as a flat set of String, Long, Integer and Double fields, and
 * implements Serializable. Most numeric fields are boxed, so they stay null until assigned. Their
 * primitive getters report null as 0, and their setters take primitives, so no setter can reset
 * such a field to null. The long constructor fills many profile fields in one call and leaves the
 * rest, including order and income figures, at null. getClient_region_id_ is the one numeric
 * getter that returns its boxed value as stored.
 */
package com.elrolor.ysdhlibrary.provider.customer.bean;

import com.elrolor.yunshllibrary.utils.TextUtil;

import java.io.Serializable;

public class CustomerRankingBean implements Serializable {

    /**
     * Text fields default to null, and their getters return them as stored, with no mapping of
     * null to an empty string.
     */
    private String address_;
    private String alipay_;
    private Long business_user_id_;
    private String business_user_name_;
    /**
     * Boxed Integer; setCan_income_ takes an int, so once it is set, the field never returns to
     * null.
     */
    private Integer can_income_;
    private String email_;
    private String invoice_head_;
    private String backup_info_;
    private String bank_;
    private String bank_account_;
    private String bank_name_;
    private Integer client_type_percent_;
    private String code_;
    private Long company_id_;
    private String create_time_;
    private Long creator_;
    private String fax_;
    /**
     * Double fields such as have_income_, order_total_, wait_income_ and balance_ start null, and
     * the constructor does not set any of them.
     */
    private Double have_income_;
    private Long house_id_;
    private String house_name_;
    private Long id_;
    private String job_;
    private String login_;
    private String password_;
    private Integer login_status_;
    private String mod_time_;
    private Long moder_;
    private String name_;
    private Integer order_count_;
    private Double order_total_;
    private String phone_;
    private String post_code_;
    private String province_region_;
    private String qq_;
    private Long region_parent_id_;
    private String region_parent_name_;
    private Integer status_;
    private String tax_code_;
    private String tel_;
    private Long user_id_;
    private String user_name_;
    private Double wait_income_;
    private String weixin_;
    private Long client_region_id_;
    private String client_region_name_;
    private Long client_type_id_;
    private String client_type_name_;

    public String getAddress_() {
        return address_;
    }

    public void setAddress_(String address_) {
        this.address_ = address_;
    }

    public String getAlipay_() {
        return alipay_;
    }

    public void setAlipay_(String alipay_) {
        this.alipay_ = alipay_;
    }

    public String getBackup_info_() {
        return backup_info_;
    }

    public void setBackup_info_(String backup_info_) {
        this.backup_info_ = backup_info_;
    }

    /**
     * Writes balance_, which is declared further down the class; Java fields are visible
     * throughout the class regardless of where they are declared.
     */
    public void setBalance_(double balance_) {
        this.balance_ = balance_;
    }

    public String getBank_() {
        return bank_;
    }

    public void setBank_(String bank_) {
        this.bank_ = bank_;
    }

    public String getBank_account_() {
        return bank_account_;
    }

    public void setBank_account_(String bank_account_) {
        this.bank_account_ = bank_account_;
    }

    public String getBank_name_() {
        return bank_name_;
    }

    public void setBank_name_(String bank_name_) {
        this.bank_name_ = bank_name_;
    }

    private Double balance_;

    public void setCan_income_(int can_income_) {
        this.can_income_ = can_income_;
    }

    /**
     * Unlike most numeric getters here, this returns the boxed Long unchanged, so callers must
     * check for null before unboxing it.
     */
    public Long getClient_region_id_() {

        return client_region_id_;
    }

    /**
     * The primitive parameter is autoboxed, so after this call getClient_region_id_ no longer
     * returns null.
     */
    public void setClient_region_id_(long client_region_id_) {
        this.client_region_id_ = client_region_id_;
    }

    public String getClient_region_name_() {
        return client_region_name_;
    }

    public void setClient_region_name_(String client_region_name_) {
        this.client_region_name_ = client_region_name_;
    }

    public void setClient_type_id_(long client_type_id_) {
        this.client_type_id_ = client_type_id_;
    }

    public String getClient_type_name_() {
        return client_type_name_;
    }

    public void setClient_type_name_(String client_type_name_) {
        this.client_type_name_ = client_type_name_;
    }

    public void setClient_type_percent_(int client_type_percent_) {
        this.client_type_percent_ = client_type_percent_;
    }

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    /**
     * Maps null to 0L. A customer built by the long constructor, which never sets company_id_,
     * reports 0 here.
     */
    public long getCompany_id_() {
        return company_id_ == null ? 0L : company_id_;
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

    /**
     * Same null-to-0L mapping for the Long creator_; the setter takes a primitive long.
     */
    public long getCreator_() {
        return creator_ == null ? 0L : creator_;
    }

    public void setCreator_(long creator_) {
        this.creator_ = creator_;
    }

    public String getEmail_() {
        return email_;
    }

    public void setEmail_(String email_) {
        this.email_ = email_;
    }

    public String getFax_() {
        return fax_;
    }

    public void setFax_(String fax_) {
        this.fax_ = fax_;
    }

    public void setHave_income_(double have_income_) {
        this.have_income_ = have_income_;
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

    /**
     * id_ may arrive as null through the constructor's Long parameter, and this getter then
     * reports 0L.
     */
    public long getId_() {
        return id_ == null ? 0L : id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getInvoice_head_() {
        return invoice_head_;
    }

    public void setInvoice_head_(String invoice_head_) {
        this.invoice_head_ = invoice_head_;
    }

    public String getJob_() {
        return job_;
    }

    public void setJob_(String job_) {
        this.job_ = job_;
    }

    public String getLogin_() {
        return login_;
    }

    public void setLogin_(String login_) {
        this.login_ = login_;
    }

    /**
     * Returns 0 for a null login_status_. The constructor always sets the field from an int, so
     * instances built that way never hit the null case here.
     */
    public int getLogin_status_() {
        return login_status_ == null ? 0 : login_status_;
    }

    public void setLogin_status_(int login_status_) {
        this.login_status_ = login_status_;
    }

    public String getMod_time_() {
        return mod_time_;
    }

    public void setMod_time_(String mod_time_) {
        this.mod_time_ = mod_time_;
    }

    public void setModer_(long moder_) {
        this.moder_ = moder_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    /**
     * Reports 0 orders while order_count_ was never filled.
     */
    public int getOrder_count_() {
        return order_count_ == null ? 0 : order_count_;
    }

    public void setOrder_count_(int order_count_) {
        this.order_count_ = order_count_;
    }

    /**
     * The int 0 in the ternary is widened to double, so a missing total comes back as 0.0, and the
     * null field is never unboxed.
     */
    public double getOrder_total_() {
        return order_total_ == null ? 0 : order_total_;
    }

    public void setOrder_total_(double order_total_) {
        this.order_total_ = order_total_;
    }

    public String getPhone_() {
        return phone_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public String getPost_code_() {
        return post_code_;
    }

    public void setPost_code_(String post_code_) {
        this.post_code_ = post_code_;
    }

    public String getProvince_region_() {
        return province_region_;
    }

    public void setProvince_region_(String province_region_) {
        this.province_region_ = province_region_;
    }

    public String getQq_() {
        return qq_;
    }

    public void setQq_(String qq_) {
        this.qq_ = qq_;
    }

    public void setRegion_parent_id_(long region_parent_id_) {
        this.region_parent_id_ = region_parent_id_;
    }

    public String getRegion_parent_name_() {
        return region_parent_name_;
    }

    public void setRegion_parent_name_(String region_parent_name_) {
        this.region_parent_name_ = region_parent_name_;
    }

    /**
     * Returns 0 for an unset status_, which is indistinguishable from an explicit 0.
     */
    public int getStatus_() {
        return status_ == null ? 0 : status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public String getTax_code_() {
        return tax_code_;
    }

    public void setTax_code_(String tax_code_) {
        this.tax_code_ = tax_code_;
    }

    public String getTel_() {
        return tel_;
    }

    public void setTel_(String tel_) {
        this.tel_ = tel_;
    }

    public void setUser_id_(long user_id_) {
        this.user_id_ = user_id_;
    }

    public String getUser_name_() {
        return user_name_;
    }

    public void setUser_name_(String user_name_) {
        this.user_name_ = user_name_;
    }

    public void setWait_income_(double wait_income_) {
        this.wait_income_ = wait_income_;
    }

    public String getWeixin_() {
        return weixin_;
    }

    public void setWeixin_(String weixin_) {
        this.weixin_ = weixin_;
    }

    /**
     * Takes the profile values in one call. client_region_id_ and client_type_id_ are primitive
     * long and are boxed on assignment, while id_ and user_id_ are Long and may be null. Fields it
     * does not list, such as address_, company_id_, status_ and the order and income figures, keep
     * their null defaults.
     */
    public CustomerRankingBean(String alipay_, String bank_, String bank_account_, String bank_name_, long client_region_id_, String client_region_name_, long client_type_id_, String client_type_name_, Long id_, String login_, String password_, int login_status_, String name_, String phone_, String qq_, String tax_code_, String tel_, Long user_id_, String user_name_, String weixin_, String email_, String invoice_head_, String backup_info_) {
        this.alipay_ = alipay_;
        this.bank_ = bank_;
        this.bank_account_ = bank_account_;
        this.bank_name_ = bank_name_;
        this.client_region_id_ = client_region_id_;
        this.client_region_name_ = client_region_name_;
        this.client_type_id_ = client_type_id_;
        this.client_type_name_ = client_type_name_;
        this.id_ = id_;
        // login_ is assigned only when TextUtil.isNotEmpty accepts the argument; otherwise the
        // field stays null instead of holding the rejected value.
        if (TextUtil.isNotEmpty(login_)){
            this.login_ = login_;
        }
        // The same rule applies to password_, which is stored as given with no hashing, unlike
        // CreateCompanyParams.setPassword_.
        if (TextUtil.isNotEmpty(password_)){
            this.password_ = password_;
        }
        this.login_status_ = login_status_;
        this.name_ = name_;
        this.phone_ = phone_;
        this.qq_ = qq_;
        this.tax_code_ = tax_code_;
        this.tel_ = tel_;
        this.user_id_ = user_id_;
        this.user_name_ = user_name_;
        this.weixin_ = weixin_;
        this.email_ = email_;
        this.invoice_head_ = invoice_head_;
        this.backup_info_ = backup_info_;
    }

    /**
     * Reports 0L until setBusiness_user_id_ is called, because the constructor leaves
     * business_user_id_ null.
     */
    public long getBusiness_user_id_() {
        return business_user_id_ == null ? 0L : business_user_id_;
    }

    public void setBusiness_user_id_(long business_user_id_) {
        this.business_user_id_ = business_user_id_;
    }

    public String getBusiness_user_name_() {
        return business_user_name_;
    }

    public void setBusiness_user_name_(String business_user_name_) {
        this.business_user_name_ = business_user_name_;
    }

    public String getPassword_() {
        return password_;
    }

    /**
     * Assigns directly, without the constructor's TextUtil.isNotEmpty check, so an empty string
     * passed here is kept.
     */
    public void setPassword_(String password_) {
        this.password_ = password_;
    }
}
