/*
 * Mutable share payload, set field by field after construction; type marks it as link, image or
 * text.
 */
package com.elrolor.ysdhlibrary.share.entity;

public class ShareBean {

    public ShareBean(){

    }

    public Type type;

    public String title_;

    public String url_;

    public String content_;

    public String img_;

    public enum Type{
        TYPE_URL,TYPE_IMAGE,TYPE_TEXT
    }

}
