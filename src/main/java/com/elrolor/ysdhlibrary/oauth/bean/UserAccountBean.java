/*
 * Describes one account a user can sign in with: its company id, name and version, its login
 * credentials, a type code and a manager-account flag. Apart from plain accessors, getVersionName
 * turns the numeric company version into a display label.
 */
package com.elrolor.ysdhlibrary.oauth.bean;

public class UserAccountBean {

    private long company_id_;
    private String company_name_;
    private int company_version_;
    private String login_;
    private String password_;
    private int type_;
    /**
     * Plain boolean, so it is false until setMgrAccount(true) is called.
     */
    private boolean isMgrAccount;

    /**
     * Maps company_version_ 0, 1 and 2 to their labels. Any other value, such as 3 or -1, matches
     * no case, and with no default the method returns the initial empty string.
     */
    public String getVersionName() {
        String version_name = "";
        switch (company_version_){
            case 0:
                version_name = "试用版";
                break;
            case 1:
                version_name = "标准版";
                break;
            case 2:
                version_name = "品牌版";
                break;
        }
        return version_name;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public String getCompany_name_() {
        return company_name_;
    }

    public void setCompany_name_(String company_name_) {
        this.company_name_ = company_name_;
    }

    public int getCompany_version_() {
        return company_version_;
    }

    public void setCompany_version_(int company_version_) {
        this.company_version_ = company_version_;
    }

    public String getLogin_() {
        return login_;
    }

    public void setLogin_(String login_) {
        this.login_ = login_;
    }

    public String getPassword_() {
        return password_;
    }

    public void setPassword_(String password_) {
        this.password_ = password_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    public boolean isMgrAccount() {
        return isMgrAccount;
    }

    public void setMgrAccount(boolean mgrAccount) {
        isMgrAccount = mgrAccount;
    }
}
