/*
 * Models a customer region as a tree node that also serves as a home filter option through
 * BaseHomeFilterData. Each node carries an id, a display name, a selection flag, and optional
 * child ids and child nodes. getCustomerArea flattens the first level under the root into a filter
 * list headed by an all-regions entry.
 */
package com.elrolor.ysdhlibrary.provider.customer.bean;

import com.elrolor.ysdhlibrary.provider.home.bean.BaseHomeFilterData;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerAreaBean extends BaseHomeFilterData {
    private long id;  //地址ID
    private boolean checked; //是否被选择
    private String code;  //唯一标识
    private int seq_;  //序号
    private String name;  //地址名
    private List<CustomerAreaBean> children;
    private boolean open;
    private boolean parent;

    private String children_ids_; //子地址id集合
    private boolean isSelect;  //是否是选中状态

    private String status_id;

    public CustomerAreaBean(String status_id, String name, boolean isSelect) {
        this.status_id = status_id;
        this.name = name;
        this.isSelect = isSelect;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    public List<CustomerAreaBean> getChildren() {
        return children;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelect = selected;
    }

    /**
     * Prefers children_ids_ when it is not empty and otherwise falls back to the node's own id.
     * For example, id 12 gives "12", and the id-0 all-regions entry gives null.
     */
    public String getChildIds() {
        return TextUtil.isNotEmpty(children_ids_) ? children_ids_ : (id == 0L ? null : id + "");
    }

    public CustomerAreaBean(long id, String name, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
    }

    public CustomerAreaBean(long id, String name, String children_ids_, boolean isSelect, List<CustomerAreaBean> children) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
        this.children_ids_ = children_ids_;
        this.children = children;
    }


    /**
     * 获取所有地区的地址列表 (首先添加一项 为全部地区)
     *
     * @return
     */
    public List<CustomerAreaBean> getCustomerArea() {
        List<CustomerAreaBean> result = new ArrayList<>();
        // Always first, preselected and with id 0, so even a node without children yields a
        // one-item list.
        result.add(new CustomerAreaBean(0, "全部地区", true));
        // Children are expanded only when this is called on the root (id 0); for any other node
        // the result is just the all-regions entry.
        if (this.id == 0 && this.children != null && this.children.size() > 0) {
            for (CustomerAreaBean area : children) {
                // The copies start unselected and share the child's children list reference
                // instead of copying it.
                result.add(new CustomerAreaBean(area.getId(), area.getName(), area.children_ids_, false, area.children));
            }
        }
        return result;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }
}
