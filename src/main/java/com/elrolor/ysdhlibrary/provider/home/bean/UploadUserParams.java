/*
 * Collects user profile values to submit and keeps in jsonStr a comma-separated list of which of
 * name_, phone_ and head_img_ have been set. The three-argument constructor marks all three at
 * once; each setter appends its field name the first time it is called. setLogin_ and setId_ store
 * their values without touching jsonStr.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

public class UploadUserParams {

    /**
     * 同时设置名称、电话和头像, 三个字段都会被记录为需要提交的字段
     */
    public UploadUserParams(String name_, String phone_, String head_img_) {
        this.name_ = name_;
        this.phone_ = phone_;
        this.head_img_ = head_img_;
        // Marks all three fields even when an argument is null.
        jsonStr = "name_,phone_,head_img_";
    }

    public UploadUserParams() {
    }

    /**
     * 头像
     */
    private String head_img_;
    /**
     * 登陆名
     */
    private String login_;
    private String name_;
    private String phone_;
    /**
     * 账号
     */
    private long id_;

    /**
     * 已设置的字段名, 以逗号分隔
     */
    private String jsonStr;

    public void setLogin_(String login_) {
        this.login_ = login_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
        // jsonStr is null only on a no-argument instance before any of the three marking setters
        // has run.
        if (jsonStr != null) {
            // contains is a substring test, so a name already listed is not appended again; after
            // setPhone_ then setName_ twice, jsonStr is "phone_,name_".
            if (!jsonStr.contains("name_")) {
                jsonStr = jsonStr + ",name_";
            }
        } else {
            // The first field set starts the list with no leading comma.
            jsonStr = "name_";
        }

    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
        if (jsonStr != null) {
            if (!jsonStr.contains("phone_")) {
                jsonStr = jsonStr + ",phone_";
            }
        } else {
            jsonStr = "phone_";
        }

    }

    public void setHead_img_(String head_img_) {
        this.head_img_ = head_img_;
        if (jsonStr != null) {
            if (!jsonStr.contains("head_img_")) {
                jsonStr = jsonStr + ",head_img_";
            }
        } else {
            jsonStr = "head_img_";
        }
    }

    public String getName_() {
        return name_;
    }

    public String getPhone_() {
        return phone_;
    }

    public String getHead_img_() {
        return head_img_;
    }
}
