/*
 * Serializable record for one goods category or tag node: its company, id, name, creation time and
 * sort number. parent_ links a node to another node's id_, so a flat list of these can be arranged
 * into a tree. All fields have plain getters and setters with no validation.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import java.io.Serializable;

public class GoodsTypeBean implements Serializable {

    /**
     * company_id_ : 公司id
     * create_time_ : 创建时间
     * id_ : 自增长ID
     * name_ : 标签名称
     * parent_ : 父级标签id
     * seq_ : 排序号
     */

    private long company_id_;
    /**
     * Creation time is kept as a raw string, not parsed into a date type.
     */
    private String create_time_;
    private long id_;
    private String name_;
    /**
     * Holds the parent node's id_; as a primitive long it reads 0 when not set.
     */
    private long parent_;
    /**
     * Ordering number; an int that defaults to 0 when absent.
     */
    private int seq_;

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

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public long getParent_() {
        return parent_;
    }

    public void setParent_(long parent_) {
        this.parent_ = parent_;
    }

    public int getSeq_() {
        return seq_;
    }

    public void setSeq_(int seq_) {
        this.seq_ = seq_;
    }
}
