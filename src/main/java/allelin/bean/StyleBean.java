/*
 * Style node in the goods-field tree. It has the same shape as BrandBean but no image: id_, name_
 * and a nested data list of StyleBean children.
 */
package allelin.bean;

import java.util.List;

public class StyleBean extends GoodsFieldBean {

    private long id_;
    private long company_id_;
    private String name_;
    private List<StyleBean> data;

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public long getId() {
        return id_;
    }

    @Override
    public List<StyleBean> getChild() {
        return data;
    }

    /**
     * A node built here has only a name and children, and id_ stays 0.
     */
    public StyleBean(String name_, List<StyleBean> data) {
        this.name_ = name_;
        this.data = data;
    }

    public StyleBean() {
    }

    public void setData(List<StyleBean> data) {
        this.data = data;
    }
}
