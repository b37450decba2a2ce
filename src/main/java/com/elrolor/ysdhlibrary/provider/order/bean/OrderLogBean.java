/*
 * Mutable data holder for one log entry, with eleven fields that each have a getter and a setter
 * reading or overwriting the field directly. There is no validation, and unset fields keep Java's
 * defaults of null or 0.
 */
package com.elrolor.ysdhlibrary.provider.order.bean;

public class OrderLogBean {

    private String content_;
    /**
     * Both create_time_ and mod_time_ are kept as raw strings and never parsed here, so callers
     * must convert them themselves.
     */
    private String create_time_;
    /**
     * creator_ and moder_ are long values, but only the creator has a matching name field.
     */
    private long creator_;
    private String creator_name_;
    /**
     * fk_ and id_ default to 0 when never set, which cannot be told apart from a real value of 0.
     */
    private long fk_;
    private long id_;
    private String mod_time_;
    private long moder_;
    /**
     * opt_ and status_ are raw int codes whose meanings are not defined in this class.
     */
    private int opt_;
    private int status_;
    private String title_;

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

    public int getOpt_() {
        return opt_;
    }

    public void setOpt_(int opt_) {
        this.opt_ = opt_;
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
