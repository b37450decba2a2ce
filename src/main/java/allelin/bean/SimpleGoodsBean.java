/*
 * Goods list item that carries id, main image, name, brand and type ids and names, a code, a
 * selection flag and a list of formats. It extends BasePageDataHead typed on itself. getQCode
 * turns id_ into a detail-page address for QR use, and getFormatSize reports how many formats the
 * item has, with a floor of one.
 */
package allelin.bean;

import com.elrolor.hdbaselibrary.common.entity.BasePageDataHead;

import java.util.List;

public class SimpleGoodsBean extends BasePageDataHead<SimpleGoodsBean> {

    private long id_;
    private String main_img_;
    private String name_;
    private long brand_id_;
    private String brand_name_;
    private long type_id_;
    private String type_name_;
    private String code_;
    /**
     * Defaults to false and changes only through setSelected.
     */
    private boolean selected;

    /**
     * May be null when no formats were set. getFormatSize handles that case.
     */
    private List<GoodsFormatBean> productList;


    public String getQCode(){

        // Appends id_ to a fixed detail-page address. For id_ 42 the string ends in id=42, and an
        // unset id gives id=0.
        return "https://m.goods-mall.example/shop/GoodsDetail?id="+id_;
    }


    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getMain_img_() {
        return main_img_;
    }

    public void setMain_img_(String main_img_) {
        this.main_img_ = main_img_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public String getBrand_name_() {
        return brand_name_;
    }

    public void setBrand_name_(String brand_name_) {
        this.brand_name_ = brand_name_;
    }

    public long getBrand_id_() {
        return brand_id_;
    }

    public void setBrand_id_(long brand_id_) {
        this.brand_id_ = brand_id_;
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

    public List<GoodsFormatBean> getProductList() {
        return productList;
    }

    public void setProductList(List<GoodsFormatBean> productList) {
        this.productList = productList;
    }

    /**
     * The accessor pair is named getCode and setCode, while the field it reads and writes is
     * code_.
     */
    public String getCode() {
        return code_;
    }

    public void setCode(String code) {
        this.code_ = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Number of formats; a goods without a format list counts as one.
     */
    public int getFormatSize() {
        // A null list and an empty list both yield 1, and a list of three formats yields 3, so the
        // result is never below 1.
        if (productList != null && productList.size() != 0) {
            return productList.size();
        }
        return 1;
    }
}
