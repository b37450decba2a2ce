/*
 * Abstract base for a named, selectable item: it holds a display name, a selection flag, a count
 * starting at 1 and a selection id starting at 0. Each subclass decides through isCanClick whether
 * the item can be clicked.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

public abstract class BaseNameSelectBean {
    /**
     * Public, so callers can set the flag directly as well as through setIs_select_.
     */
    public boolean is_select_;
    protected String name_;
    protected int count = 1;

    protected long selectId = 0L;

    public long getSelectId() {
        return selectId;
    }

    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    public boolean is_select_() {
        return is_select_;
    }

    public void setIs_select_(boolean is_select_) {
        this.is_select_ = is_select_;
    }


    public BaseNameSelectBean(){

    }


    public BaseNameSelectBean(String name){
        this.name_ = name;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public abstract boolean isCanClick();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
