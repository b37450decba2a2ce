/*
 * Brand node in a goods-field tree. id_ and name_ back the GoodsFieldBean accessors, and the data
 * list holds child BrandBeans, so brands can nest to any depth.
 */
package allelin.bean;

import java.util.List;

public class BrandBean extends GoodsFieldBean {

    private long id_;
    private long company_id_;
    private String name_;
    private String img_;

    private List<BrandBean> data;

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public long getId() {
        return id_;
    }

    public void setData(List<BrandBean> data) {
        this.data = data;
    }

    @Override
    public List<BrandBean> getChild() {
        return data;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public String getImg_() {
        return img_;
    }

    /**
     * A node built here has only a name and children: id_ and company_id_ stay 0 and img_ stays
     * null.
     */
    public BrandBean(String name_, List<BrandBean> data) {
        this.name_ = name_;
        this.data = data;
    }

    public BrandBean() {}
}
