/*
 * Adapter for customer-type items that reuses the goods-filter right-panel adapter, typed to
 * CustomerTypeBean, passing only the context upward.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;

public class CustomerTypeAdapter extends CusGoodsFilterRightAdapter<CustomerTypeBean> {

    public CustomerTypeAdapter(Context context) {
        super(context);
    }
}
