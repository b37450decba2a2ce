/*
 * Describes one format variant of a goods item as a plain data holder with a getter and a setter
 * for every field. It combines variant data (its own id_, format_, price_, stock_ and images) with
 * copies of parent goods data (goods_id_, goods_name_, goods_code_, goods_main_img_,
 * goods_safe_stock_) and cart data (cart_id_, cart_number_). No method computes or checks
 * anything, so the values are only as consistent as whatever fills them.
 */
package com.elrolor.ysdhlibrary.provider.goods.bean;

/**
 * Ids are long here while GoodsBean stores its ids as int, so a value copied from this class into
 * GoodsBean can overflow.
 */
public class GoodsFormatBean {

    private String barcode_;
    /**
     * Cart link and quantity for this variant; both default to 0 until set.
     */
    private long cart_id_;
    private int cart_number_;
    /**
     * The four money fields cost_, client_price_, market_price_ and price_ are stored separately;
     * nothing here derives one from another, so an update must set each field it changes.
     */
    private double client_price_;
    private String code_;
    private long company_id_;
    private double cost_;
    private String create_time_;
    /**
     * The stock counts enable_stock_, house_stock_, lock_stock_ and stock_ are independent ints;
     * for example setting stock_ to 10 leaves enable_stock_ unchanged.
     */
    private int enable_stock_;
    private String format_;
    private String goods_code_;
    /**
     * Id of the parent goods item, matching GoodsBean id_ and ImgListBean goods_id_.
     */
    private long goods_id_;
    private String goods_main_img_;
    private String goods_name_;
    /**
     * Kept as text, unlike the int stock counts, so it must be parsed before any numeric
     * comparison.
     */
    private String goods_safe_stock_;
    private String house_name_;
    private int house_stock_;
    private long id_;
    private String img_;
    private int lock_stock_;
    private double market_price_;
    /**
     * max_count_ and min_count_ are not checked against each other or against cart_number_, so a
     * min above max is stored as given.
     */
    private int max_count_;
    private int min_count_;
    private double price_;
    private String product_img_;
    private int sale_count_;
    private int status_;
    private int stock_;
    private String unit_name_;

    public String getBarcode_() {
        return barcode_;
    }

    public void setBarcode_(String barcode_) {
        this.barcode_ = barcode_;
    }

    public long getCart_id_() {
        return cart_id_;
    }

    public void setCart_id_(long cart_id_) {
        this.cart_id_ = cart_id_;
    }

    /**
     * Returns the quantity as stored; nothing here keeps it within min_count_ and max_count_.
     */
    public int getCart_number_() {
        return cart_number_;
    }

    public void setCart_number_(int cart_number_) {
        this.cart_number_ = cart_number_;
    }

    public double getClient_price_() {
        return client_price_;
    }

    public void setClient_price_(double client_price_) {
        this.client_price_ = client_price_;
    }

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public double getCost_() {
        return cost_;
    }

    public void setCost_(double cost_) {
        this.cost_ = cost_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public int getEnable_stock_() {
        return enable_stock_;
    }

    public void setEnable_stock_(int enable_stock_) {
        this.enable_stock_ = enable_stock_;
    }

    /**
     * Text that tells this variant apart from the other variants of the same goods item.
     */
    public String getFormat_() {
        return format_;
    }

    public void setFormat_(String format_) {
        this.format_ = format_;
    }

    public String getGoods_code_() {
        return goods_code_;
    }

    public void setGoods_code_(String goods_code_) {
        this.goods_code_ = goods_code_;
    }

    public long getGoods_id_() {
        return goods_id_;
    }

    public void setGoods_id_(long goods_id_) {
        this.goods_id_ = goods_id_;
    }

    /**
     * img_, product_img_ and goods_main_img_ are three separate image fields; none falls back to
     * another when empty.
     */
    public String getGoods_main_img_() {
        return goods_main_img_;
    }

    public void setGoods_main_img_(String goods_main_img_) {
        this.goods_main_img_ = goods_main_img_;
    }

    public String getGoods_name_() {
        return goods_name_;
    }

    public void setGoods_name_(String goods_name_) {
        this.goods_name_ = goods_name_;
    }

    public String getGoods_safe_stock_() {
        return goods_safe_stock_;
    }

    public void setGoods_safe_stock_(String goods_safe_stock_) {
        this.goods_safe_stock_ = goods_safe_stock_;
    }

    public String getHouse_name_() {
        return house_name_;
    }

    public void setHouse_name_(String house_name_) {
        this.house_name_ = house_name_;
    }

    public int getHouse_stock_() {
        return house_stock_;
    }

    public void setHouse_stock_(int house_stock_) {
        this.house_stock_ = house_stock_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    /**
     * Returns img_ as stored, which may be null when the variant has no image of its own.
     */
    public String getImg_() {
        return img_;
    }

    public void setImg_(String img_) {
        this.img_ = img_;
    }

    public int getLock_stock_() {
        return lock_stock_;
    }

    public void setLock_stock_(int lock_stock_) {
        this.lock_stock_ = lock_stock_;
    }

    /**
     * Read with getPrice_ and getClient_price_ when several prices are shown, since nothing here
     * picks one of them.
     */
    public double getMarket_price_() {
        return market_price_;
    }

    public void setMarket_price_(double market_price_) {
        this.market_price_ = market_price_;
    }

    public int getMax_count_() {
        return max_count_;
    }

    public void setMax_count_(int max_count_) {
        this.max_count_ = max_count_;
    }

    public int getMin_count_() {
        return min_count_;
    }

    public void setMin_count_(int min_count_) {
        this.min_count_ = min_count_;
    }

    /**
     * Returns price_ as stored; it defaults to 0.0 when never set.
     */
    public double getPrice_() {
        return price_;
    }

    public void setPrice_(double price_) {
        this.price_ = price_;
    }

    public String getProduct_img_() {
        return product_img_;
    }

    public void setProduct_img_(String product_img_) {
        this.product_img_ = product_img_;
    }

    public int getSale_count_() {
        return sale_count_;
    }

    public void setSale_count_(int sale_count_) {
        this.sale_count_ = sale_count_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public int getStock_() {
        return stock_;
    }

    /**
     * Stores the value without any check, so a negative stock is kept as given.
     */
    public void setStock_(int stock_) {
        this.stock_ = stock_;
    }

    /**
     * Returns unit_name_ as stored, possibly null or empty; unlike GoodsBean there is no default
     * unit label.
     */
    public String getUnit_name_() {
        return unit_name_;
    }

    public void setUnit_name_(String unit_name_) {
        this.unit_name_ = unit_name_;
    }
}
