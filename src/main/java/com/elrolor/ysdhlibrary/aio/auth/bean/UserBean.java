/*
 * Holds one user's account record as plain mutable state: 36 private fields, each paired with a
 * getter and setter that only read or assign it, with no validation, copying or derived values.
 * AuthService.getUser returns this type. Until assigned, the String fields are null and the
 * numeric fields are 0 or 0.0, so a zero id_ or company_id_ can also mean the value was never set.
 */
package com.elrolor.ysdhlibrary.aio.auth.bean;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field at its
 * Java default.
 */
public class UserBean {

    /**
     * Field names use snake case with a trailing underscore, and the accessor names are built from
     * them unchanged: bind_phone_ gives getBind_phone_ and setBind_phone_.
     */
    private String bind_phone_;
    private long client_id_;
    private String client_name_;
    private String code_;
    private String company_code_;
    /**
     * Held as a long, the same type as the companyId argument taken by AuthService's code request
     * and login methods.
     */
    private long company_id_;
    private String company_link_phone_;
    private String company_name_;
    /**
     * Kept as a String rather than a date type, like create_time_, last_login_ and mod_time_. No
     * parsing or format check happens here, so any text that is set comes back as is.
     */
    private String company_valid_time_;
    private String company_version_;
    /**
     * Stored as a double, like price_scale_, so a value such as 0.1 is held as the nearest binary
     * fraction rather than exactly.
     */
    private double count_scale_;
    private String create_time_;
    /**
     * The only field without a trailing underscore, so its accessors are getCreator and setCreator
     * and do not follow the underscore pattern.
     */
    private long creator;
    private String device_;
    private String duty_name_;
    private String email_;
    private String head_img_;
    private long id_;
    private String last_login_;
    private String login_;
    /**
     * A long counter that nothing in this class increments; it changes only through
     * setLogin_count_.
     */
    private long login_count_;
    private String login_ip_;
    private String mod_time_;
    private long moder_;
    private String name_;
    /**
     * Held as a plain String and returned unchanged by getPassword_; nothing in this class clears
     * or masks it.
     */
    private String password_;
    private String phone_;
    private double price_scale_;
    /**
     * Separate from token_; setting one of the two leaves the other untouched.
     */
    private String refresh_token_;
    private String remark_;
    /**
     * Kept as raw text that this class never parses, so a caller that needs its structure must
     * decode it.
     */
    private String role_json_;
    /**
     * A plain int with no range check, like type_; any value, including a negative one, is stored
     * as given.
     */
    private int status_;
    private String tags_;
    private String token_;
    private int type_;
    private String user_agent_;

    public String getBind_phone_() {
        return bind_phone_;
    }

    /**
     * Setters return void, so calls cannot be chained, and each one overwrites the previous value
     * with no check.
     */
    public void setBind_phone_(String bind_phone_) {
        this.bind_phone_ = bind_phone_;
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

    public String getCompany_code_() {
        return company_code_;
    }

    public void setCompany_code_(String company_code_) {
        this.company_code_ = company_code_;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public String getCompany_link_phone_() {
        return company_link_phone_;
    }

    public void setCompany_link_phone_(String company_link_phone_) {
        this.company_link_phone_ = company_link_phone_;
    }

    public String getCompany_name_() {
        return company_name_;
    }

    public void setCompany_name_(String company_name_) {
        this.company_name_ = company_name_;
    }

    public String getCompany_valid_time_() {
        return company_valid_time_;
    }

    public void setCompany_valid_time_(String company_valid_time_) {
        this.company_valid_time_ = company_valid_time_;
    }

    public String getCompany_version_() {
        return company_version_;
    }

    public void setCompany_version_(String company_version_) {
        this.company_version_ = company_version_;
    }

    public double getCount_scale_() {
        return count_scale_;
    }

    public void setCount_scale_(double count_scale_) {
        this.count_scale_ = count_scale_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public String getDevice_() {
        return device_;
    }

    public void setDevice_(String device_) {
        this.device_ = device_;
    }

    public String getDuty_name_() {
        return duty_name_;
    }

    public void setDuty_name_(String duty_name_) {
        this.duty_name_ = duty_name_;
    }

    public String getEmail_() {
        return email_;
    }

    public void setEmail_(String email_) {
        this.email_ = email_;
    }

    public String getHead_img_() {
        return head_img_;
    }

    public void setHead_img_(String head_img_) {
        this.head_img_ = head_img_;
    }

    /**
     * Returns the primitive long, so an unset id comes back as 0, never null.
     */
    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getLast_login_() {
        return last_login_;
    }

    public void setLast_login_(String last_login_) {
        this.last_login_ = last_login_;
    }

    public String getLogin_() {
        return login_;
    }

    public void setLogin_(String login_) {
        this.login_ = login_;
    }

    public long getLogin_count_() {
        return login_count_;
    }

    public void setLogin_count_(long login_count_) {
        this.login_count_ = login_count_;
    }

    public String getLogin_ip_() {
        return login_ip_;
    }

    public void setLogin_ip_(String login_ip_) {
        this.login_ip_ = login_ip_;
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

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    /**
     * Returns the very String reference last passed to setPassword_.
     */
    public String getPassword_() {
        return password_;
    }

    public void setPassword_(String password_) {
        this.password_ = password_;
    }

    public String getPhone_() {
        return phone_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public double getPrice_scale_() {
        return price_scale_;
    }

    public void setPrice_scale_(double price_scale_) {
        this.price_scale_ = price_scale_;
    }

    public String getRefresh_token_() {
        return refresh_token_;
    }

    public void setRefresh_token_(String refresh_token_) {
        this.refresh_token_ = refresh_token_;
    }

    public String getRemark_() {
        return remark_;
    }

    public void setRemark_(String remark_) {
        this.remark_ = remark_;
    }

    public String getRole_json_() {
        return role_json_;
    }

    public void setRole_json_(String role_json_) {
        this.role_json_ = role_json_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public String getTags_() {
        return tags_;
    }

    public void setTags_(String tags_) {
        this.tags_ = tags_;
    }

    /**
     * Returns the String held in token_, which is null if setToken_ was never called.
     */
    public String getToken_() {
        return token_;
    }

    /**
     * Assigns the argument directly, so setToken_(null) clears the stored token.
     */
    public void setToken_(String token_) {
        this.token_ = token_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    public String getUser_agent_() {
        return user_agent_;
    }

    /**
     * Last accessor pair. As with every setter here, the argument is assigned directly, so passing
     * null clears the stored user agent.
     */
    public void setUser_agent_(String user_agent_) {
        this.user_agent_ = user_agent_;
    }
}
