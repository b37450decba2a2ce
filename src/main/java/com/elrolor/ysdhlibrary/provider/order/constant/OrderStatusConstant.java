package com.elrolor.ysdhlibrary.provider.order.constant;

/**
 * 订单状态码
 */
public abstract class OrderStatusConstant {
    //未付款
    public static final int STATUS_WAIT_INCOME = 1;
    //部分付款
    public static final int STATUS_PART_INCOME = 50;
    //已经付款
    public static final int STATUS_WAIT_COMMIT = 11;
    //待审核
    public static final int STATUS_WAIT_CONFIRM = 21;
    //待一审
    public static final int STATUS_WAIT_F_CONFIRM = 31;
    //待出库
    public static final int STATUS_WAIT_OUT = 41;
    //待部分出库
    public static final int STATUS_WAIT_OUT_PART = 51;
    //待发货
    public static final int STATUS_WAIT_SEND = 61;
    //待部分发货
    public static final int STATUS_WAIT_SEND_PART = 71;
    //待收货
    public static final int STATUS_WAIT_RECEIVE = 81;
    //待部分收货
    public static final int STATUS_WAIT_RECEIVE_PART = 91;
    //完成
    public static final int STATUS_FINISH = 100;
    //无效订单
    public static final int STATUS_INVALID = 999;
}
