/*
 * Serializable data holder for one brand record, with company id, record id, creation time, image,
 * name, percent and sequence, each read and written through a matching getter and setter with no
 * checks.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import java.io.Serializable;

public class GoodsBrandBean implements Serializable{

    private long company_id_;
    private String create_time_;
    /**
     * Id fields are longs that stay 0 until set, while the string fields stay null.
     */
    private long id_;
    private String img_;
    private String name_;
    /**
     * Percent and sequence are kept as strings, so no parsing or range check happens here, and
     * callers must convert them before doing arithmetic or ordering.
     */
    private String percent_;
    private String seq_;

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

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getImg_() {
        return img_;
    }

    public void setImg_(String img_) {
        this.img_ = img_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public String getPercent_() {
        return percent_;
    }

    public void setPercent_(String percent_) {
        this.percent_ = percent_;
    }

    public String getSeq_() {
        return seq_;
    }

    public void setSeq_(String seq_) {
        this.seq_ = seq_;
    }
}
