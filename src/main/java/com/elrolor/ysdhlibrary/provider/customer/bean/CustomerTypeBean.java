/*
 * Holds one customer category record and lets it be used wherever a BaseHomeFilterData filter item
 * is expected. The overridden getName, getId, isSelected and setSelected read and write the same
 * name_, id_ and isSelect fields as the plain accessors, so the two views of a record never
 * disagree. The constructor sets only id, name and selection; every other field keeps its Java
 * default (0 or null) until its setter is called.
 */
package com.elrolor.ysdhlibrary.provider.customer.bean;

import com.elrolor.ysdhlibrary.provider.home.bean.BaseHomeFilterData;

public class CustomerTypeBean extends BaseHomeFilterData{

    private long company_id_;
    private String create_time_;
    private long creator_;
    private String description_;
    private long id_;
    private String mod_time_;
    private long moder_;
    private String name_;
    private int percent_;
    private int seq_;
    private int status_;

    /**
     * Selection state behind isSelected and setSelected; it has no underscore-style getter and is
     * the only field the three-argument constructor sets besides id and name.
     */
    private boolean isSelect;

    /**
     * Builds a bare entry, for example new CustomerTypeBean(3, name, false), which reports id 3
     * and is unselected until setSelected(true) is called.
     */
    public CustomerTypeBean(long id, String name, boolean isSelect) {
        this.id_ = id;
        this.name_ = name;
        this.isSelect = isSelect;
    }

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

    public long getCreator_() {
        return creator_;
    }

    public void setCreator_(long creator_) {
        this.creator_ = creator_;
    }

    public String getDescription_() {
        return description_;
    }

    public void setDescription_(String description_) {
        this.description_ = description_;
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

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public int getPercent_() {
        return percent_;
    }

    public void setPercent_(int percent_) {
        this.percent_ = percent_;
    }

    public int getSeq_() {
        return seq_;
    }

    public void setSeq_(int seq_) {
        this.seq_ = seq_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    /**
     * Returns name_, the same value as getName_, so calling setName_ also changes what the filter
     * view shows.
     */
    @Override
    public String getName() {
        return name_;
    }

    /**
     * Returns id_, the same value as getId_; a bean built without an id reports 0.
     */
    @Override
    public long getId() {
        return id_;
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    /**
     * Writes the same flag the constructor set, so the latest call wins.
     */
    @Override
    public void setSelected(boolean selected) {
        this.isSelect = selected;
    }
}
