/*
 * Builds typed messages for an Rx event bus: createSendBean wraps an int message type and a
 * content payload in a new RxBusSendBean.
 */
package com.elrolor.yunshllibrary.rxbus;

public class SubscriptionBean {

    public static<T> RxBusSendBean createSendBean(int type, T content){
        RxBusSendBean<T> busSendBean  = new RxBusSendBean<T>();
        busSendBean.type = type;
        busSendBean.content = content;
        return  busSendBean;
    }

    public static class RxBusSendBean<T>{
        public int type;//消息类型
        public T content;//消息内容
    }
}
