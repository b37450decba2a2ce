/*
 * Holds the fields for a create-company request, each kept in a private field behind a plain
 * getter and setter pair. Numeric attributes are stored as boxed Integer or Long, so they stay
 * null until set. Their getters unbox to a primitive and report null as 0, and their setters take
 * primitives. The password setter is the only setter that changes its input: it stores the
 * TextUtil.md5Lower digest instead of the given text.
 */
package com.elrolor.ysdhlibrary.oauth.bean;

import com.elrolor.yunshllibrary.utils.TextUtil;

public class CreateCompanyParams {

    private String code_;
    private String create_time_;
    /**
     * Boxed so it stays null until set; getCreator_ maps null to 0, so a reader seeing 0 cannot
     * tell an unset creator from an explicit 0.
     */
    private Integer creator_;
    private Long id_;
    private String link_address_;
    private String link_fax_;
    private String link_man_;
    private String link_phone_;
    private String link_region_;
    private String link_tel_;
    private String login_;  // 企业登录号
    private String logo_;
    private String mod_time_;
    private Integer moder_;
    private String name_;   // 企业名称
    private String password_;   // 企业登录密码，设置时转为小写 MD5
    private String phone_;
    private Integer status_;    // 公司状态
    private String trade_;  // 公司所属的行业编号
    private String valid_time_;
    private String verify_code_;
    private Integer version_;   // 企业版本号

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public int getCreator_() {
        return creator_ == null ? 0 : creator_;
    }

    /**
     * Takes a primitive int, so this setter can never put null back into creator_ once it holds a
     * value.
     */
    public void setCreator_(int creator_) {
        this.creator_ = creator_;
    }

    /**
     * Unboxes id_ and returns 0L while no id has been assigned, for example on a freshly
     * constructed instance.
     */
    public long getId_() {
        return id_ == null ? 0L : id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getLink_address_() {
        return link_address_;
    }

    public void setLink_address_(String link_address_) {
        this.link_address_ = link_address_;
    }

    public String getLink_fax_() {
        return link_fax_;
    }

    public void setLink_fax_(String link_fax_) {
        this.link_fax_ = link_fax_;
    }

    public String getLink_man_() {
        return link_man_;
    }

    public void setLink_man_(String link_man_) {
        this.link_man_ = link_man_;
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

    public String getLink_tel_() {
        return link_tel_;
    }

    public void setLink_tel_(String link_tel_) {
        this.link_tel_ = link_tel_;
    }

    public String getLogin_() {
        return login_;
    }

    public void setLogin_(String login_) {
        this.login_ = login_;
    }

    public String getLogo_() {
        return logo_;
    }

    public void setLogo_(String logo_) {
        this.logo_ = logo_;
    }

    public String getMod_time_() {
        return mod_time_;
    }

    public void setMod_time_(String mod_time_) {
        this.mod_time_ = mod_time_;
    }

    /**
     * Same null-to-0 mapping as the other boxed getters here.
     */
    public int getModer_() {
        return moder_ == null ? 0 : moder_;
    }

    public void setModer_(int moder_) {
        this.moder_ = moder_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    /**
     * Returns the stored digest, not the text that was handed to setPassword_.
     */
    public String getPassword_() {
        return password_;
    }

    /**
     * Hashes before storing, so reading getPassword_ from one instance and passing it to another
     * instance's setPassword_ hashes it a second time rather than copying it.
     */
    public void setPassword_(String password_) {
        this.password_ = TextUtil.md5Lower(password_);
    }

    public String getPhone_() {
        return phone_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    /**
     * Returns 0 while status_ is still null, which looks the same as an explicit status of 0.
     */
    public int getStatus_() {
        return status_ == null ? 0 : status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public String getTrade_() {
        return trade_;
    }

    public void setTrade_(String trade_) {
        this.trade_ = trade_;
    }

    public String getValid_time_() {
        return valid_time_;
    }

    public void setValid_time_(String valid_time_) {
        this.valid_time_ = valid_time_;
    }

    public String getVerify_code_() {
        return verify_code_;
    }

    public void setVerify_code_(String verify_code_) {
        this.verify_code_ = verify_code_;
    }

    /**
     * Reports version 0 while version_ is null.
     */
    public int getVersion_() {
        return version_ == null ? 0 : version_;
    }

    public void setVersion_(int version_) {
        this.version_ = version_;
    }
}
