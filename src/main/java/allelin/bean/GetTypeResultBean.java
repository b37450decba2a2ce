/*
 * Wraps a list of TypeBean held in a children field. getData returns that list, which may be null.
 */
package allelin.bean;

import java.util.List;

public class GetTypeResultBean {
    private List<TypeBean> children;

    public List<TypeBean> getData() {
        return children;
    }
}
