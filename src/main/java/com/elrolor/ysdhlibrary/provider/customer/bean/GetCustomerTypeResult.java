/*
 * Holds a page of customer types with page and result counts, and serves the list with an id-0
 * entry first.
 */
package com.elrolor.ysdhlibrary.provider.customer.bean;

import java.util.ArrayList;
import java.util.List;

public class GetCustomerTypeResult {

    private int totalPage;
    private int totalResult;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResult() {
        return totalResult;
    }

    private List<CustomerTypeBean> pdList;

    public List<CustomerTypeBean> getData() {
        if (pdList != null) {
            // The id-0 check makes repeated calls add nothing more: the first call leaves that
            // entry at index 0, so later calls skip it.
            if (pdList.isEmpty() || pdList.get(0).getId_() != 0) {
                pdList.add(0, new CustomerTypeBean(0, "全部等级", true));
            }
        } else {
            pdList = new ArrayList<>();
            pdList.add(new CustomerTypeBean(0, "全部等级", true));
        }
        return pdList;
    }

}
