/*
 * Int codes choosing which RevenueTrendBean figure is shown: sales, collected amount or order
 * count.
 */
package com.elrolor.ysdhlibrary.provider.home.constant;

/**
 * 销售趋势类型
 */
public abstract class RevenueTrendType {

    public static final int TYPE_ORDER_AMOUNT = 1;//销售额
    public static final int TYPE_RECEIVE_AMOUNT = 2;//回款额
    public static final int TYPE_ORDER_COUNT = 3;//订单数
}
