/*
 * Holds a single address value with a getter and a setter.
 */
package com.elrolor.hdbaselibrary.common.entity;

public class BaseUrlBean {

    private String url_;

    public String getUrl_() {
        return url_;
    }

    public void setUrl_(String url_) {
        this.url_ = url_;
    }
}
