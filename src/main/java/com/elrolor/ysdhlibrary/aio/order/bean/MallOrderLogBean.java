/*
 * Mutable data holder for an order log record: fifteen fields, each exposed through a plain getter
 * and setter with no validation, conversion or derived values.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

/**
 * Every field starts at its Java default, so unset numeric fields read as 0 or 0.0 and unset text
 * fields as null, which callers cannot tell apart from a real zero.
 */
public class MallOrderLogBean {
    private String attachment_;
    private String content_;
    /**
     * Both timestamps are kept as raw strings; nothing here parses them or checks their format.
     */
    private String create_time_;
    /**
     * creator_ and moder_ are plain long values; no related object is resolved here.
     */
    private long creator_;
    private long id_;
    private String mod_time_;
    private long moder_;
    private long opt_;
    private String order_code_;
    private long order_id_;
    /**
     * The total is a double, so amounts are subject to binary floating-point rounding when summed
     * or compared.
     */
    private double order_total_;
    private String remark_;
    /**
     * status_ and type_ are bare ints; no allowed values or constants for them are defined in this
     * class.
     */
    private int status_;
    private String title_;
    private int type_;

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

    public String getOrder_code_() {
        return order_code_;
    }

    public void setOrder_code_(String order_code_) {
        this.order_code_ = order_code_;
    }

    public long getOrder_id_() {
        return order_id_;
    }

    public void setOrder_id_(long order_id_) {
        this.order_id_ = order_id_;
    }

    public double getOrder_total_() {
        return order_total_;
    }

    public void setOrder_total_(double order_total_) {
        this.order_total_ = order_total_;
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

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }
}
