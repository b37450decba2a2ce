/*
 * Common shape of the brand, style and type tree nodes: a name, an id and a list of children.
 */
package allelin.bean;

import java.util.List;

public abstract class GoodsFieldBean {
    public abstract String getName();
    public abstract long getId();
    /**
     * The caller picks T. Each shown subclass narrows this to a list of its own type.
     */
    public abstract <T extends GoodsFieldBean> List<T> getChild();
}
