/*
 * Read-only name/value pair for one goods property or tag; it has no setters, so no method in this
 * class ever assigns its fields.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import java.io.Serializable;

/**
 * 商品属性(名称、标签)
 */
public class GoodsPropsBean implements Serializable {
    /**
     * name_ : 属性类型名称
     * value_ : 属性值
     */
    private String name_;
    private String value_;

    public String getName_() {
        return name_;
    }

    public String getValue_() {
        return value_;
    }
}
