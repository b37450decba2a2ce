/*
 * Category node in the goods-field tree, with an id, a name and a list of TypeBean children. Its
 * fields are named without the trailing underscores the brand and style beans use.
 * GetTypeResultBean holds a list of these.
 */
package allelin.bean;

import java.util.List;

public class TypeBean extends GoodsFieldBean {

    private long id;
    private String name;
    private List<TypeBean> children;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public List<TypeBean> getChild() {
        return children;
    }

    /**
     * A node built here has a name and children, and id stays 0.
     */
    public TypeBean(String name, List<TypeBean> children) {
        this.name = name;
        this.children = children;
    }

    public TypeBean() {
    }
}
