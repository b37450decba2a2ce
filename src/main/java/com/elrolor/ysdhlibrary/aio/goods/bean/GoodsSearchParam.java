/*
 * Mutable, serializable filter for a goods search: a keyword, brand, style, tag, goods id, a
 * client-price range, a sort field, a sort direction and a company. Every field has a plain getter
 * and setter with no checks. Only the sort direction and the company get non-default starting
 * values. So an untouched instance has no sort field, sorts descending, and targets whatever
 * company id was current when it was built.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import com.elrolor.ysdhlibrary.YSSDK;

import java.io.Serializable;

public class GoodsSearchParam implements Serializable {
    /**
     * type_:[GENERAL:普通属性,TAG:标签,ID:id]
     */

    private String keyword_;            //查询关键字
    private String brand_;               //品牌
    private String style_;               //风格
    private String tag_;             //商品标签
    /**
     * Primitive, so an id that was never set reads as 0 rather than null.
     */
    private long goods_id_;           //商品ID
    /**
     * Both price bounds start at 0.0 because they are primitives; the setters accept any pair, so
     * keeping min at or below max is left to the caller.
     */
    private double min_client_price_;      //商城价,筛选
    private double max_client_price_;

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    /**
     * Starts as null, meaning no sort field has been chosen yet.
     */
    private String orderby=null;                 //price,排序,月销量
    /**
     * Defaults to descending, so a caller that sets only orderby gets a high-to-low order unless
     * setAscending is also called.
     */
    private String ascending="desc";            //asc,desc,排序,月销量
    /**
     * The value of YSSDK.COMPANY_ID is copied into this primitive when the object is constructed;
     * a later change to YSSDK.COMPANY_ID does not reach instances that already exist, so use
     * setCompany_ to retarget them.
     */
    private long company_= YSSDK.COMPANY_ID;               //公司id


    public String getAscending() {
        return ascending;
    }

    public void setAscending(String ascending) {
        this.ascending = ascending;
    }

    public long getCompany_() {
        return company_;
    }

    public void setCompany_(long company_) {
        this.company_ = company_;
    }

    /**
     * Free-form string; the setter does not check it against the listed kinds.
     */
    private String type_;           //类别 [General:普通属性,TAG:标签,ID:id]

    public String getType_() {
        return type_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public String getKeyword_() {
        return keyword_;
    }

    public void setKeyword_(String keyword_) {
        this.keyword_ = keyword_;
    }

    public String getBrand_() {
        return brand_;
    }

    public void setBrand_(String brand_) {
        this.brand_ = brand_;
    }

    public String getStyle_() {
        return style_;
    }

    public void setStyle_(String style_) {
        this.style_ = style_;
    }

    public String getTag_() {
        return tag_;
    }

    public void setTag_(String tag_) {
        this.tag_ = tag_;
    }

    public long getGoods_id_() {
        return goods_id_;
    }

    public void setGoods_id_(long goods_id_) {
        this.goods_id_ = goods_id_;
    }

    public double getMin_client_price_() {
        return min_client_price_;
    }

    public void setMin_client_price_(double min_client_price_) {
        this.min_client_price_ = min_client_price_;
    }

    public double getMax_client_price_() {
        return max_client_price_;
    }

    public void setMax_client_price_(double max_client_price_) {
        this.max_client_price_ = max_client_price_;
    }
}
