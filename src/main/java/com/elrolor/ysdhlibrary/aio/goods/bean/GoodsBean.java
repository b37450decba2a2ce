/*
 * Models one goods item together with its list of specifications in productList, and works out
 * which specification, name, stock and price to show for it. The lookup methods all scan
 * productList by GoodsFormatBean id. getGoodsFormatBean and getProductName match product_id_.
 * getShowPrice matches selectGfid, which setShowGoodsFormatSelect changes. When no specification
 * matches, the name falls back to name_. The price falls back to this bean's own price_ or
 * client_price_, or to a "min~max" range over all specifications. Which price field is read
 * depends on whether ToKenUtil currently holds a non-empty token, and that is checked again on
 * every call.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.yunshllibrary.utils.NumberUtil;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serializable, so every object it holds (the GoodsFormatBean, GoodsPropsBean and ImageBean lists)
 * must also be Serializable, or Java serialization of a GoodsBean fails.
 */
public class GoodsBean implements Serializable {
    private double back_count_;
    private String barcode_;
    private long brand_id_;
    private String brand_name_;
    /**
     * Held as a double here, while GoodsFormatBean keeps its own cart_number_ as an int.
     */
    private double cart_number_;
    /**
     * Price read when ToKenUtil has a token and productList has at most one entry; see
     * getMutiClientPrice.
     */
    private double client_price_;
    private String code_;
    private long company_id_;
    private double cost_;
    private String create_time_;
    private long creator_;
    private int data_type_;
    private double downline_;
    /**
     * Goods-level value. haveEnoughStock never reads it and uses the matching specification's
     * enable_stock_ instead.
     */
    private double enable_stock_;
    private String explain_;
    private List<GoodsPropsBean> formatList;
    private String formats_;
    private long goods_promotion_id_;
    private long goods_promotion_type_;
    private long house_id_;
    private String house_name_;
    /**
     * Id of the goods item itself. It is not the key for specification lookups; product_id_ and
     * selectGfid are compared with GoodsFormatBean ids.
     */
    private long id_;
    private List<ImageBean> imgList;
    private String introduce_;
    private boolean is_favorite_;
    private double lock_stock_;
    private String main_img_;
    private double market_price_;
    private double max_count_;
    private double min_count_;
    private String mod_time_;
    private long moder_;
    private String name_;
    private long next_goods_id_;
    private long pre_goods_id_;
    /**
     * Price read when there is no token and productList has at most one entry; see
     * getMutiMarketPrice.
     */
    private double price_;
    private String productIds;
    /**
     * Source for every specification lookup below. Null and empty are both treated as "no
     * specifications". If two entries share an id, the first one in list order wins.
     */
    private List<GoodsFormatBean> productList;
    private List<GoodsPropsBean> propList;
    private String properties_;
    private long provider_id_;
    private String provider_name_;
    private int putaway_;
    private String safe_stock_;
    private double sale_count_;
    private double sale_goods_count_;
    private double sale_total_;
    private int status_;
    private double stock_;
    private double stock_cost_;
    private String style_ids_;
    private String style_names_;
    private String tag_ids_;
    private String tag_names_;
    private long type_id_;
    private String type_name_;
    private long unit_id_;
    private String unit_name_;
    private double upline_;
    private String share_goods_url_;


    protected String product_img_;

    /**
     * Id of a specification in productList, not of the goods item. getGoodsFormatBean and
     * getProductName match against it, and getShowPrice falls back to it while selectGfid is 0.
     */
    protected long product_id_;

    public long getProduct_id_() {
        return product_id_;
    }

    public void setProduct_id_(long product_id_) {
        this.product_id_ = product_id_;
    }

    public String getProduct_img_() {
        return product_img_;
    }

    public void setProduct_img_(String product_img_) {
        this.product_img_ = product_img_;
    }

    public double getBack_count_() {
        return back_count_;
    }

    public void setBack_count_(double back_count_) {
        this.back_count_ = back_count_;
    }

    public String getBarcode_() {
        return barcode_;
    }

    public void setBarcode_(String barcode_) {
        this.barcode_ = barcode_;
    }

    public long getBrand_id_() {
        return brand_id_;
    }

    public void setBrand_id_(long brand_id_) {
        this.brand_id_ = brand_id_;
    }

    public String getBrand_name_() {
        return brand_name_;
    }

    public void setBrand_name_(String brand_name_) {
        this.brand_name_ = brand_name_;
    }

    public double getCart_number_() {
        return cart_number_;
    }

    public void setCart_number_(double cart_number_) {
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

    public long getCreator_() {
        return creator_;
    }

    public void setCreator_(long creator_) {
        this.creator_ = creator_;
    }

    public int getData_type_() {
        return data_type_;
    }

    public void setData_type_(int data_type_) {
        this.data_type_ = data_type_;
    }

    public double getDownline_() {
        return downline_;
    }

    public void setDownline_(double downline_) {
        this.downline_ = downline_;
    }

    public double getEnable_stock_() {
        return enable_stock_;
    }

    public void setEnable_stock_(double enable_stock_) {
        this.enable_stock_ = enable_stock_;
    }

    public String getExplain_() {
        return explain_;
    }

    public void setExplain_(String explain_) {
        this.explain_ = explain_;
    }

    public List<GoodsPropsBean> getFormatList() {
        return formatList;
    }

    public void setFormatList(List<GoodsPropsBean> formatList) {
        this.formatList = formatList;
    }

    public String getFormats_() {
        return formats_;
    }

    public void setFormats_(String formats_) {
        this.formats_ = formats_;
    }

    public long getGoods_promotion_id_() {
        return goods_promotion_id_;
    }

    public void setGoods_promotion_id_(long goods_promotion_id_) {
        this.goods_promotion_id_ = goods_promotion_id_;
    }

    public long getGoods_promotion_type_() {
        return goods_promotion_type_;
    }

    public void setGoods_promotion_type_(long goods_promotion_type_) {
        this.goods_promotion_type_ = goods_promotion_type_;
    }

    public long getHouse_id_() {
        return house_id_;
    }

    public void setHouse_id_(long house_id_) {
        this.house_id_ = house_id_;
    }

    public String getHouse_name_() {
        return house_name_;
    }

    public void setHouse_name_(String house_name_) {
        this.house_name_ = house_name_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public List<ImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImageBean> imgList) {
        this.imgList = imgList;
    }

    public String getIntroduce_() {
        return introduce_;
    }

    public void setIntroduce_(String introduce_) {
        this.introduce_ = introduce_;
    }

    public boolean is_favorite_() {
        return is_favorite_;
    }

    public void setIs_favorite_(boolean is_favorite_) {
        this.is_favorite_ = is_favorite_;
    }

    public double getLock_stock_() {
        return lock_stock_;
    }

    public void setLock_stock_(double lock_stock_) {
        this.lock_stock_ = lock_stock_;
    }

    public String getMain_img_() {
        return main_img_;
    }

    public void setMain_img_(String main_img_) {
        this.main_img_ = main_img_;
    }

    public double getMarket_price_() {
        return market_price_;
    }

    public void setMarket_price_(double market_price_) {
        this.market_price_ = market_price_;
    }

    public double getMax_count_() {
        return max_count_;
    }

    public void setMax_count_(double max_count_) {
        this.max_count_ = max_count_;
    }

    public double getMin_count_() {
        return min_count_;
    }

    public void setMin_count_(double min_count_) {
        this.min_count_ = min_count_;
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

    public double getPrice_() {
        return price_;
    }

    public void setPrice_(double price_) {
        this.price_ = price_;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public List<GoodsFormatBean> getProductList() {
        return productList;
    }

    public void setProductList(List<GoodsFormatBean> productList) {
        this.productList = productList;
    }

    public List<GoodsPropsBean> getPropList() {
        return propList;
    }

    public void setPropList(List<GoodsPropsBean> propList) {
        this.propList = propList;
    }

    public String getProperties_() {
        return properties_;
    }

    public void setProperties_(String properties_) {
        this.properties_ = properties_;
    }

    public long getProvider_id_() {
        return provider_id_;
    }

    public void setProvider_id_(long provider_id_) {
        this.provider_id_ = provider_id_;
    }

    public String getProvider_name_() {
        return provider_name_;
    }

    public void setProvider_name_(String provider_name_) {
        this.provider_name_ = provider_name_;
    }

    public int getPutaway_() {
        return putaway_;
    }

    public void setPutaway_(int putaway_) {
        this.putaway_ = putaway_;
    }

    public String getSafe_stock_() {
        return safe_stock_;
    }

    public void setSafe_stock_(String safe_stock_) {
        this.safe_stock_ = safe_stock_;
    }

    public double getSale_count_() {
        return sale_count_;
    }

    public void setSale_count_(double sale_count_) {
        this.sale_count_ = sale_count_;
    }

    public double getSale_goods_count_() {
        return sale_goods_count_;
    }

    public void setSale_goods_count_(double sale_goods_count_) {
        this.sale_goods_count_ = sale_goods_count_;
    }

    public double getSale_total_() {
        return sale_total_;
    }

    public void setSale_total_(double sale_total_) {
        this.sale_total_ = sale_total_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public double getStock_() {
        return stock_;
    }

    public void setStock_(double stock_) {
        this.stock_ = stock_;
    }

    public double getStock_cost_() {
        return stock_cost_;
    }

    public void setStock_cost_(double stock_cost_) {
        this.stock_cost_ = stock_cost_;
    }

    public String getStyle_ids_() {
        return style_ids_;
    }

    public void setStyle_ids_(String style_ids_) {
        this.style_ids_ = style_ids_;
    }

    public String getStyle_names_() {
        return style_names_;
    }

    public void setStyle_names_(String style_names_) {
        this.style_names_ = style_names_;
    }

    public String getTag_ids_() {
        return tag_ids_;
    }

    public void setTag_ids_(String tag_ids_) {
        this.tag_ids_ = tag_ids_;
    }

    public String getTag_names_() {
        return tag_names_;
    }

    public void setTag_names_(String tag_names_) {
        this.tag_names_ = tag_names_;
    }

    public long getType_id_() {
        return type_id_;
    }

    public void setType_id_(long type_id_) {
        this.type_id_ = type_id_;
    }

    public String getType_name_() {
        return type_name_;
    }

    public void setType_name_(String type_name_) {
        this.type_name_ = type_name_;
    }

    public long getUnit_id_() {
        return unit_id_;
    }

    public void setUnit_id_(long unit_id_) {
        this.unit_id_ = unit_id_;
    }

    public String getUnit_name_() {
        return unit_name_;
    }

    public void setUnit_name_(String unit_name_) {
        this.unit_name_ = unit_name_;
    }

    public double getUpline_() {
        return upline_;
    }

    public void setUpline_(double upline_) {
        this.upline_ = upline_;
    }

    public long getNext_goods_id_() {
        return next_goods_id_;
    }

    public void setNext_goods_id_(long next_goods_id_) {
        this.next_goods_id_ = next_goods_id_;
    }

    public long getPre_goods_id_() {
        return pre_goods_id_;
    }

    public void setPre_goods_id_(long pre_goods_id_) {
        this.pre_goods_id_ = pre_goods_id_;
    }

    public String getShare_goods_url_() {
        return share_goods_url_;
    }

    public void setShare_goods_url_(String share_goods_url_) {
        this.share_goods_url_ = share_goods_url_;
    }


    //当前用于显示价格的规格id
    public long selectGfid = product_id_;

    /**
     * 获取当前商品的选中规格
     */
    public GoodsFormatBean getGoodsFormatBean(){
        // Keyed on product_id_, not selectGfid, so setShowGoodsFormatSelect does not change the
        // result. Returns null when productList is null or empty or no id matches, so callers must
        // null-check.
        if(null != productList && productList.size() > 0){
            for(GoodsFormatBean gfb : productList){
                if(gfb.getId_() == this.product_id_){
                    return gfb;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前选中规格名称，无选中规格时返回商品名称
     */
    public String getProductName(){
        // Same scan as getGoodsFormatBean, but returns the matching specification's format_ text.
        // Without a match it returns name_, which can itself be null.
        if(null != productList && productList.size() > 0){
            for(GoodsFormatBean gfb : productList){
                if(gfb.getId_() == this.product_id_){
                    return gfb.getFormat_();
                }
            }
        }
        return name_;
    }

    /**
     * True when the specification's enable stock minus count is at least 0. Example: stock 5 and
     * count 5 gives 0, so true; count 5.5 gives -0.5, so false. An unknown gfid reads stock 0, so
     * only a count of 0 or less passes. count is unboxed, so a null count throws
     * NullPointerException.
     */
    public boolean haveEnoughStock(long gfid, Double count){
        boolean result = false;
        double enableStock = getSelectGoodsFormatEnableStock(gfid);
        if(enableStock - count >= 0){
            result = true;
        }
        return result;
    }

    /**
     * 获取指定id的规格
     */
    public GoodsFormatBean getSelectGoodsFormatBean(long gfid){
        // Reads through getProductList() instead of the field. For gfid equal to product_id_ it
        // returns the same object as getGoodsFormatBean.
        List<GoodsFormatBean> datas = getProductList();
        if(null != datas && datas.size() > 0){
            for(GoodsFormatBean g : datas){
                if(g.getId_() == gfid){
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * 获取指定规格的可用库存
     */
    public double getSelectGoodsFormatEnableStock(long gfid){
        // Returns 0 both when no specification has this id and when the match really has 0 stock.
        // Callers cannot tell these cases apart.
        List<GoodsFormatBean> datas = getProductList();
        if(null != datas && datas.size() > 0){
            for(GoodsFormatBean g : datas){
                if(g.getId_() == gfid){
                    return g.getEnable_stock_();
                }
            }
        }
        return 0;
    }

    /**
     * Only getShowPrice reads selectGfid. Passing 0 sends the price lookup back to product_id_.
     */
    public void setShowGoodsFormatSelect(long gfid){
        selectGfid = gfid;
    }

    /**
     * 获取显示的商品价格
     */
    public String getShowPrice(){
        // selectGfid starts at 0, because its initializer copies product_id_ while that field
        // still holds its default 0 during construction. Until setShowGoodsFormatSelect is called
        // with a non-zero id, the lookup therefore uses product_id_.
        GoodsFormatBean gfb = getSelectGoodsFormatBean(selectGfid != 0 ? selectGfid : product_id_);
        if(null != gfb){
            // With a token the specification's client_price_ is formatted, otherwise its price_.
            // The token is fetched on each call, so the same bean can show different prices as the
            // token changes.
            if(TextUtil.isNotEmpty(ToKenUtil.getToken())){
                return NumberUtil.double2String(gfb.getClient_price_());
            }else {
                return NumberUtil.double2String(gfb.getPrice_());
            }
        }else {
            // No specification matched the id, so the price comes from all specifications or from
            // this bean's own fields, following the same token rule.
            if(TextUtil.isNotEmpty(ToKenUtil.getToken())){
                return getMutiClientPrice();
            }else {
                return getMutiMarketPrice();
            }
        }
    }

    private String getMutiMarketPrice(){
        // A range needs more than one specification. With exactly one, that entry's price is
        // ignored and this bean's price_ is shown. Example: specification prices 30, 25 and 40
        // give min 25 and max 40, each formatted and joined with "~". Equal prices still produce
        // the same value on both sides of "~".
        if(null != productList && productList.size() > 1){
            List<Double> datas = new ArrayList<>();
            for(GoodsFormatBean gfb : productList){
                datas.add(gfb.getPrice_());
            }
            return NumberUtil.double2String(Collections.min(datas))
                    + "~" + NumberUtil.double2String(Collections.max(datas));
        }else {
            return NumberUtil.double2String(this.price_);
        }
    }

    /**
     * Mirrors getMutiMarketPrice but collects client_price_. With fewer than two specifications it
     * falls back to this bean's client_price_.
     */
    private String getMutiClientPrice(){
        if(null != productList && productList.size() > 1){
            List<Double> datas = new ArrayList<>();
            for(GoodsFormatBean gfb : productList){
                datas.add(gfb.getClient_price_());
            }
            return NumberUtil.double2String(Collections.min(datas))
                    + "~" + NumberUtil.double2String(Collections.max(datas));
        }else {
            return NumberUtil.double2String(this.client_price_);
        }
    }
}
