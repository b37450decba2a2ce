/*
 * Generic class whose only member is an empty nested class.
 */
package com.elrolor.ysdhlibrary.aio.deploylight.bean;

public class ListAllTypeBean<TagListBean> {

    public static class TagListBean {
    }
}
