/*
 * One format of a goods item: its id, format text, the id of the goods it belongs to and a stock
 * count, each with a plain getter and setter.
 */
package allelin.bean;

public class GoodsFormatBean {

    private long id_;
    private String format_;
    private long goods_id_;
    private int stock_;

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getFormat_() {
        return format_;
    }

    public void setFormat_(String format_) {
        this.format_ = format_;
    }

    public long getGoods_id_() {
        return goods_id_;
    }

    public void setGoods_id_(long goods_id_) {
        this.goods_id_ = goods_id_;
    }

    public int getStock_() {
        return stock_;
    }

    /**
     * Stores the value as given, with no bounds check, so zero or negative stock is kept.
     */
    public void setStock_(int stock_) {
        this.stock_ = stock_;
    }

}
