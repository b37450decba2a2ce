/*
 * Describes one goods item with many fields for price, stock, supplier, brand, images and format
 * variants, but exposes only a few of them through accessors. Besides plain getters, it builds a
 * goods detail link and a shop link by appending id_ or company_id_ to UrlConstants.WebURLBuyer,
 * and gives the unit name a default when none is set. The nested ImgListBean holds one image entry
 * per goods.
 */
package com.elrolor.ysdhlibrary.provider.goods.bean;

import com.elrolor.hdbaselibrary.common.UrlConstants;

import java.util.List;

public class GoodsBean {

    private int back_count_;
    private int brand_id_;
    private String brand_name_;
    private double cost_;
    private String create_time_;
    private int creator_;
    private int data_type_;
    private int downline_;
    private int enable_stock_;
    private int house_id_;
    private String house_name_;
    private int id_;
    private int lock_stock_;
    private String main_img_;
    private int max_count_;
    private int min_count_;
    private String mod_time_;
    private int moder_;
    private String name_;
    private double price_;
    private String properties_;
    private int provider_id_;
    private String provider_name_;
    private int putaway_;
    private String safe_stock_;
    private int sale_count_;
    private int status_;
    private int stock_;
    private String style_ids_;
    private String style_names_;
    private int type_id_;
    private String type_name_;
    private int unit_id_;
    private String unit_name_;
    private int upline_;
    private String code_;
    private int goods_promotion_id_;
    private int goods_promotion_type_;
    private String introduce_;
    private boolean is_favorite_;
    private double sale_total_;
    private int sale_goods_count_;
    private int company_id_;
    private String barcode_;
    private int cart_number_;
    private double client_price_;
    private String explain_;
    private String formats_;
    /**
     * Images of this goods item; it is the only list here with both a getter and a setter.
     */
    private List<ImgListBean> imgList;
    /**
     * Format variants of this goods item, one GoodsFormatBean each; read-only through
     * getProductList.
     */
    private List<GoodsFormatBean> productList;
    private String productIds;
    private double stock_cost_;
    private double market_price_;
    private String tag_ids_;
    private String tag_names_;

    public List<GoodsFormatBean> getProductList() {
        return productList;
    }

    public String getMain_img_() {
        return main_img_;
    }

    public String getName_() {
        return name_;
    }

    public double getPrice_() {
        return price_;
    }

    public int getSale_goods_count_() {
        return sale_goods_count_;
    }

    public double getSale_total_() {
        return sale_total_;
    }

    /**
     * Appends the item id as a query value, for example id_ 42 gives WebURLBuyer +
     * "/GoodsDetail?id=42"; an unset id yields id=0.
     */
    public String getGoodsUrl() {
        return UrlConstants.WebURLBuyer + "/GoodsDetail?id=" + id_;
    }

    /**
     * Links to the selling company rather than the item, for example company_id_ 7 gives
     * WebURLBuyer + "?companyId=7".
     */
    public String getShopUrl() {
        return UrlConstants.WebURLBuyer + "?companyId=" + company_id_;
    }

    /**
     * Falls back to "件" when unit_name_ is null or empty, so callers always get a non-empty label;
     * a set value such as "box" is returned as it is.
     */
    public String getUnit_name_() {
        return unit_name_ != null && unit_name_.length() != 0 ? unit_name_ : "件";
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    /**
     * One image of a goods item: goods_id_ points back to the owning goods, seq_ holds its
     * position among that item's images and url_ its address.
     */
    public static class ImgListBean {

        private String create_time_;
        private int goods_id_;
        private int id_;
        private int seq_;
        private int type_;
        private String url_;

        public String getCreate_time_() {
            return create_time_;
        }

        public void setCreate_time_(String create_time_) {
            this.create_time_ = create_time_;
        }

        public int getGoods_id_() {
            return goods_id_;
        }

        public void setGoods_id_(int goods_id_) {
            this.goods_id_ = goods_id_;
        }

        public int getId_() {
            return id_;
        }

        public void setId_(int id_) {
            this.id_ = id_;
        }

        public int getSeq_() {
            return seq_;
        }

        public void setSeq_(int seq_) {
            this.seq_ = seq_;
        }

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
}
