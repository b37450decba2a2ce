/*
 * Groups the goods option lists for brands, styles, tags and types into one object, with each list
 * read and written through a plain getter and setter.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import java.util.List;

public class GoodsOptionDataBean {

    /**
     * Each list stays null until set and is stored and returned by reference, so changing a
     * returned list changes the one held here.
     */
    private List<GoodsBrandBean> list_brand_;
    private List<GoodsStyleBean> list_style_;
    private List<GoodsTagBean> list_tag_;
    private List<GoodsTypeBean> list_type_;

    public List<GoodsBrandBean> getList_brand_() {
        return list_brand_;
    }

    public void setList_brand_(List<GoodsBrandBean> list_brand_) {
        this.list_brand_ = list_brand_;
    }

    public List<GoodsStyleBean> getList_style_() {
        return list_style_;
    }

    public void setList_style_(List<GoodsStyleBean> list_style_) {
        this.list_style_ = list_style_;
    }

    public List<GoodsTagBean> getList_tag_() {
        return list_tag_;
    }

    public void setList_tag_(List<GoodsTagBean> list_tag_) {
        this.list_tag_ = list_tag_;
    }

    public List<GoodsTypeBean> getList_type_() {
        return list_type_;
    }

    public void setList_type_(List<GoodsTypeBean> list_type_) {
        this.list_type_ = list_type_;
    }
}
