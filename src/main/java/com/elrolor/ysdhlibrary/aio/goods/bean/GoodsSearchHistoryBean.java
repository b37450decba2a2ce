/*
 * Immutable record of a goods search key and a long time value, both fixed in the constructor.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

public class GoodsSearchHistoryBean {

    private String key;
    private long time;

    public GoodsSearchHistoryBean(String key, long time) {
        this.key = key;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public long getTime() {
        return time;
    }
}
