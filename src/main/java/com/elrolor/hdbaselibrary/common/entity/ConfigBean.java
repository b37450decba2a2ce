/*
 * Upload token and address returned by the upload-token request.
 */
package com.elrolor.hdbaselibrary.common.entity;

public class ConfigBean {

    private String token_;
    private String url_;

    public String getToken() {
        return token_;
    }

    public String getUrl() {
        return url_;
    }
}
