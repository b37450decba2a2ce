/*
 * Order to be saved: OrderServiceImp.saveOrder turns it into JSON with Gson, so the field names,
 * underscores included, become the JSON keys.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

import java.util.List;

public class OrderParam {
    /**
     * Boxed fields may stay null, and Gson by default leaves null fields out of the JSON; the
     * primitive company_id_ is always written, as 0 if never set.
     */
    private Long  client_id_;
    private String client_name_;
    private Integer from_;
    private long company_id_;
    private List<OrderParamProd> productList;

    public Long getClient_id_() {
        return client_id_;
    }

    public void setClient_id_(Long client_id_) {
        this.client_id_ = client_id_;
    }

    public String getClient_name_() {
        return client_name_;
    }

    public void setClient_name_(String client_name_) {
        this.client_name_ = client_name_;
    }

    public Integer getFrom_() {
        return from_;
    }

    public void setFrom_(Integer from_) {
        this.from_ = from_;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public List<OrderParamProd> getProductList() {
        return productList;
    }

    public void setProductList(List<OrderParamProd> productList) {
        this.productList = productList;
    }
}
