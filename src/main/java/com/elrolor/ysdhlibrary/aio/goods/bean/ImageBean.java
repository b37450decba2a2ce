/*
 * Serializable record for one image attached to a goods item: its URL, owning goods id, own id,
 * display order and image type code. All fields have plain getters and setters with no validation.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
    /**
     * create_time_ : 创建时间
     * goods_id_ : 商品id
     * id_ : 自增长ID
     * seq_ : 顺序编号
     * type_ : 图片类型
     * url_ : 图片地址
     */

    private String create_time_;
    /**
     * Links the image to its goods item by id, so every image of one goods item carries the same
     * value here.
     */
    private long goods_id_;
    private long id_;
    /**
     * Display order number; it reads 0 when absent.
     */
    private int seq_;
    private int type_;      //类型(100:轮播图;101:详情图)
    private String url_;

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public long getGoods_id_() {
        return goods_id_;
    }

    public void setGoods_id_(long goods_id_) {
        this.goods_id_ = goods_id_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public int getSeq_() {
        return seq_;
    }

    public void setSeq_(int seq_) {
        this.seq_ = seq_;
    }

    /**
     * Returns the raw type code unchanged; no mapping to a named kind is done here, so any number
     * other than 100 or 101 passes through as is.
     */
    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    public String getUrl_() {
        return url_;
    }

    public void setUrl_(String url_) {
        this.url_ = url_;
    }
}
