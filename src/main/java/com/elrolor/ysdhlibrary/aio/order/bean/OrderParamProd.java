/*
 * One product line inside OrderParam's product list, serialized to JSON along with it when an
 * order is saved.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

public class OrderParamProd {
    private long goods_id_;
    private long id_;
    /**
     * Held as a double, so fractional quantities can be sent.
     */
    private double cart_number_;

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

    public double getCart_number_() {
        return cart_number_;
    }

    public void setCart_number_(double cart_number_) {
        this.cart_number_ = cart_number_;
    }
}
