/*
 * Int codes for the home time filters, from today to this year, plus 999 for a custom range. The
 * codes are not contiguous, so compare them by constant.
 */
package com.elrolor.ysdhlibrary.provider.home.constant;

/**
 * 时间筛选类型
 */
public abstract class TimeFilterType {

    public static final int TIME_TYPE_TODAY = 1;//今日
    public static final int TIME_TYPE_THIS_WEEK = 2;//本周
    public static final int TIME_TYPE_THIS_MONTH = 3;//本月
    public static final int TIME_TYPE_THIS_YEAR = 5;//今年
    public static final int TIME_TYPE_CUSTOMIZED = 999;//自定义
}
