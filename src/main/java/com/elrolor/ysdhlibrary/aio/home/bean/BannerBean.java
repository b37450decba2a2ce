/*
 * Plain data record for one home-page banner. It holds the banner's image, title, order, status
 * and click count, audit fields, and a type code that says what the banner points at. op_id_
 * carries the id of the linked item, and what that id means depends on type_. The name fields hold
 * display names for the linked goods, notice, brand, tag, category or promotion. The class does
 * not implement Serializable, unlike the goods beans, so it cannot be passed where a Serializable
 * is required.
 */
package com.elrolor.ysdhlibrary.aio.home.bean;

public class BannerBean {
    /**
     * brand_name_ : 商品品牌名
     * click_num_ : 点击量
     * company_id_ : 公司id
     * create_time_ : 创建时间
     * creator_ : 创建者
     * goods_id_ : 关联商品的id
     * goods_name_ : 商品名
     * goods_promotion_name_ : 促销方案名
     * id_ : 自增长主键id，表示某一个banner
     * img_ : 轮播图url
     * mod_time_ : 修改时间
     * moder_ : 修改人
     * notice_name_ : 公告名字
     * op_id_ : 关联的id，可能是商品id，或者公告id，促销id
     * seq_ : 排序
     * status_ : 状态：0删除，1正常
     * tag_name_ : 商品标签名
     * title_ : banner的标题
     * type_ : banner类型：0商品，1公告，2品牌，3标签，4分类，5促销
     * type_name_ : 所关联的商品分类名
     */

    private String brand_name_;
    /**
     * Click counter as received; nothing in this class increments it.
     */
    private long click_num_;
    private long company_id_;
    /**
     * Creation and modification times are kept as raw strings, not parsed into dates.
     */
    private String create_time_;
    /**
     * Creator and modifier are held as numeric ids, not names.
     */
    private long creator_;
    /**
     * Independent of op_id_; nothing here keeps the two values consistent with each other.
     */
    private long goods_id_;
    private String goods_name_;
    private String goods_promotion_name_;
    private long id_;
    private String img_;
    private String mod_time_;
    private long moder_;
    private String notice_name_;
    /**
     * Read it together with type_: with type_ 0 it is a goods id, with 1 a notice id, and with 5 a
     * promotion id. For example, type_ 1 with op_id_ 42 refers to notice 42.
     */
    private long op_id_;
    /**
     * Ordering number; held as a long, unlike the int seq_ of the goods beans, so assigning it to
     * an int needs a cast.
     */
    private long seq_;
    /**
     * Primitive, so a missing status reads as 0, which is the deleted value; check it before
     * treating a banner as live.
     */
    private int status_;
    private String tag_name_;
    private String title_;
    /**
     * Defaults to 0, the goods type, when absent, so a banner without a type looks like a goods
     * banner to code that switches on it.
     */
    private int type_;          //类型: 0-商品，1-公告，2-品牌，3-标签，4-分类，5-活动
    private String type_name_;

    public String getBrand_name_() {
        return brand_name_;
    }

    public void setBrand_name_(String brand_name_) {
        this.brand_name_ = brand_name_;
    }

    public long getClick_num_() {
        return click_num_;
    }

    public void setClick_num_(long click_num_) {
        this.click_num_ = click_num_;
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

    public long getGoods_id_() {
        return goods_id_;
    }

    public void setGoods_id_(long goods_id_) {
        this.goods_id_ = goods_id_;
    }

    public String getGoods_name_() {
        return goods_name_;
    }

    public void setGoods_name_(String goods_name_) {
        this.goods_name_ = goods_name_;
    }

    public String getGoods_promotion_name_() {
        return goods_promotion_name_;
    }

    public void setGoods_promotion_name_(String goods_promotion_name_) {
        this.goods_promotion_name_ = goods_promotion_name_;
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

    public String getNotice_name_() {
        return notice_name_;
    }

    public void setNotice_name_(String notice_name_) {
        this.notice_name_ = notice_name_;
    }

    public long getOp_id_() {
        return op_id_;
    }

    public void setOp_id_(long op_id_) {
        this.op_id_ = op_id_;
    }

    public long getSeq_() {
        return seq_;
    }

    public void setSeq_(long seq_) {
        this.seq_ = seq_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public String getTag_name_() {
        return tag_name_;
    }

    public void setTag_name_(String tag_name_) {
        this.tag_name_ = tag_name_;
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

    public String getType_name_() {
        return type_name_;
    }

    public void setType_name_(String type_name_) {
        this.type_name_ = type_name_;
    }
}
