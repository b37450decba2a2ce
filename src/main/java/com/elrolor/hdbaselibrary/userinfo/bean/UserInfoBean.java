/*
 * Holds one user account as a plain data bean: identity, contact details, company data, role codes
 * and login tokens. UserInfoUtil stores it as JSON with a default Gson, so the field names,
 * trailing underscores included, become the stored keys. Renaming a field changes the saved form.
 * Beyond the accessors, the bean derives a few answers: buyer status from the account type,
 * permission checks from the comma-separated role codes, and the sort name that StringSortable
 * uses.
 */
package com.elrolor.hdbaselibrary.userinfo.bean;

import com.elrolor.hdbaselibrary.common.sort.StringSortable;
import com.elrolor.yunshllibrary.utils.TextUtil;

public class UserInfoBean extends StringSortable {

    private String auth_code_;
    protected long id_;
    /**
     * 编码
     */
    protected String code_;
    /**
     * 登陆名
     */
    protected String login_;
    /**
     * 昵称
     */
    protected String name_;
    /**
     * 手机
     */
    protected String phone_;
    /**
     * 邮箱
     */
    protected String email_;
    /**
     * 客户端id
     */
    protected long client_id_;
    /**
     * 客户端名字
     */
    protected String client_name_;
    /**
     * 账号类型
     */
    protected int type_;
    /**
     * 头像图片路径
     */
    protected String head_img_;
    protected int count_scale_;
    protected int price_scale_;
    /**
     * 创建人
     */
    protected long creator;
    /**
     * 最后修改用户
     */
    protected long moder_;
    /**
     * 创建时间
     */
    protected String create_time_;
    /**
     * 更新时间
     */
    protected String mod_time_;
    /**
     * 帐号状态
     */
    protected int status_;
    /**
     * 备注
     */
    protected String remark_;

    /**
     * These two values are what UserInfoUtil.saveUserInfo hands to ToKenUtil as the access and
     * refresh tokens.
     */
    protected String token_;
    protected String refresh_token_;
    protected String tags_;

    protected String device_;

    protected String user_agent_;

    protected int login_count_;

    protected String login_ip_;

    protected String last_login_;
    protected String duty_name_;

    public String getCompany_theme_() {
        return company_theme_;
    }

    public void setCompany_theme_(String company_theme_) {
        this.company_theme_ = company_theme_;
    }

    private String company_theme_;


    protected String password_;

    protected String bind_phone_;

    /**
     * saveUserInfo also stores this value under its own "companyId" key. Being a primitive, it
     * stays 0 when never set.
     */
    protected long company_id_;

    protected String company_name_;
    protected String company_link_phone_;
    protected String company_code_;

    /**
     * Despite its name, havePermission does not parse this as JSON. It splits it on commas as a
     * list of integer codes, for example "1,3,12".
     */
    protected String role_json_;

    protected int company_version_;

    protected String company_valid_time_;


    public String getAuth_code_() {
        return auth_code_;
    }

    public void setAuth_code_(String auth_code_) {
        this.auth_code_ = auth_code_;
    }

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public String getCompany_name_() {
        return company_name_;
    }

    /**
     * The accessor name differs from the field's name pattern, but the stored JSON key still comes
     * from the field name company_link_phone_.
     */
    public String getCompanyLinkPhone() {
        return company_link_phone_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public String getHead_img_() {
        return head_img_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public void setHead_img_(String head_img_) {
        this.head_img_ = head_img_;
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

    public String getPhone_() {
        return phone_;
    }

    public String getRefresh_token_() {
        return refresh_token_;
    }

    public void setRefresh_token_(String refresh_token_) {
        this.refresh_token_ = refresh_token_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public String getToken_() {
        return token_;
    }

    public void setToken_(String token_) {
        this.token_ = token_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    private boolean isExperience;

    public boolean isExperience() {
        return isExperience;
    }

    public String getLogin_() {
        return login_;
    }

    /**
     * The position shown for the user is the duty_name_ field.
     */
    public String getPosition() {
        return duty_name_;
    }

    public void setExperience(boolean experience) {
        isExperience = experience;
    }

    /**
     * Only account type 3 counts as a buyer; every other type_ value returns false.
     */
    public boolean isBuyer() {
        return type_ == 3;
    }

    public int getLogin_count_() {
        return login_count_;
    }

    /**
     * Splits role_json_ on commas and compares each piece, as text, to the decimal form of
     * permissionType. With "1,3,12", a request for 3 matches "3" and returns true, while 2 returns
     * false. Because the match is exact text, " 3" with a space would not match 3, and 1 does not
     * match "12". An empty role list, as judged by TextUtil.isEmpty, returns false without
     * splitting.
     */
    public boolean havePermission(int permissionType) {
        if(!TextUtil.isEmpty(role_json_)) {
            String[] roles = role_json_.split(",");
            for (String role : roles) {
                if (role.equals(Integer.toString(permissionType))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public String getName() {
        return name_;
    }

    public String getBind_phone_() {
        return bind_phone_;
    }

    public void setBind_phone_(String bind_phone_) {
        this.bind_phone_ = bind_phone_;
    }
}
