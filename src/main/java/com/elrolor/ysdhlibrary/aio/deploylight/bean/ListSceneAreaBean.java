/*
 * Mutable holder for one area entry: name, numeric id, count, status and style name, plus a
 * selection flag. Setters store values unchanged with no checks. Until set, strings are null, ints
 * 0 and the flag false.
 */
package com.elrolor.ysdhlibrary.aio.deploylight.bean;

public class ListSceneAreaBean {

    private String area_name_;
    private int id_;
    private int num_;
    private int status_;
    private String style_name_;
    private boolean isSelect;//是否被选中

    public String getArea_name_() {
        return area_name_;
    }

    public void setArea_name_(String area_name_) {
        this.area_name_ = area_name_;
    }

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public int getNum_() {
        return num_;
    }

    public void setNum_(int num_) {
        this.num_ = num_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public String getStyle_name_() {
        return style_name_;
    }

    public void setStyle_name_(String style_name_) {
        this.style_name_ = style_name_;
    }

    /**
     * The flag's accessors drop the field's "is" prefix from the setter, so the pair reads
     * isSelect/setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
