/*
 * Adapter for customer-area items that reuses the goods-filter right-panel adapter, typed to
 * CustomerAreaBean, passing only the context upward.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;

public class CustomerAreaAdapter extends CusGoodsFilterRightAdapter<CustomerAreaBean> {

    public CustomerAreaAdapter(Context context) {
        super(context);
    }
}
