package com.elrolor.ysdhlibrary.provider.home.bean;

public abstract class BaseStatisticsData {

    public abstract String getAboveContent(int type);

    public abstract String getUnderContent(int type);
    /**
     * 对应点的值
     *
     * @param type Y轴类型: 1-销售额 2-回款额 3-订单数
     * @return 点的值
     */
    public abstract double getValue(int type);
}
