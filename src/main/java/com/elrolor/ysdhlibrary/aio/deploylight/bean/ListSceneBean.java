/*
 * Mutable holders for a paged listing. The outer class keeps paging counters (currentPage,
 * showCount, totalPage, totalResult), the ordering settings as strings, and the page's records in
 * pdList. The nested static class describes one record. Every accessor reads or writes one field
 * directly, with no validation and no derived values, so consistency between the counters and the
 * list length depends entirely on whoever fills the bean.
 */
package com.elrolor.ysdhlibrary.aio.deploylight.bean;

import java.util.List;

public class ListSceneBean<PdListBean>  {

    /**
     * Kept as a String rather than a boolean. Whatever text is set is returned as is, and nothing
     * in this class parses it.
     */
    private String ascending;
    private int currentPage;
    private String orderby;
    private int showCount;
    private int totalPage;
    /**
     * Stored independently of pdList. Setting it does not check it against the list size, and
     * changing the list does not update it.
     */
    private int totalResult;
    private List<PdListBean> pdList;

    public String getAscending() {
        return ascending;
    }

    public void setAscending(String ascending) {
        this.ascending = ascending;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean.
     * It is null until setPdList is called.
     */
    public List<PdListBean> getPdList() {
        return pdList;
    }

    /**
     * Keeps the caller's list object rather than copying it.
     */
    public void setPdList(List<PdListBean> pdList) {
        this.pdList = pdList;
    }

    /**
     * Declared static, so records can be created and filled without an enclosing ListSceneBean
     * instance.
     */
    public static class PdListBean {

        /**
         * Numeric area and style codes are held alongside their separate name strings. No code
         * here keeps each code and its name in step.
         */
        private int area_;
        private String area_name_;
        /**
         * The creation time is held as text. No date parsing or format check happens here.
         */
        private String create_time_;
        private String creator_;
        private String describe_;
        private int id_;
        private String main_img_;
        private String name_;
        private int num_;
        private int status_;
        private int style_;
        private String style_name_;
        private String thumb_img_;

        public int getArea_() {
            return area_;
        }

        public void setArea_(int area_) {
            this.area_ = area_;
        }

        public String getArea_name_() {
            return area_name_;
        }

        public void setArea_name_(String area_name_) {
            this.area_name_ = area_name_;
        }

        public String getCreate_time_() {
            return create_time_;
        }

        public void setCreate_time_(String create_time_) {
            this.create_time_ = create_time_;
        }

        public String getCreator_() {
            return creator_;
        }

        public void setCreator_(String creator_) {
            this.creator_ = creator_;
        }

        public String getDescribe_() {
            return describe_;
        }

        public void setDescribe_(String describe_) {
            this.describe_ = describe_;
        }

        public int getId_() {
            return id_;
        }

        public void setId_(int id_) {
            this.id_ = id_;
        }

        public String getMain_img_() {
            return main_img_;
        }

        public void setMain_img_(String main_img_) {
            this.main_img_ = main_img_;
        }

        public String getName_() {
            return name_;
        }

        public void setName_(String name_) {
            this.name_ = name_;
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

        public int getStyle_() {
            return style_;
        }

        public void setStyle_(int style_) {
            this.style_ = style_;
        }

        public String getStyle_name_() {
            return style_name_;
        }

        public void setStyle_name_(String style_name_) {
            this.style_name_ = style_name_;
        }

        public String getThumb_img_() {
            return thumb_img_;
        }

        public void setThumb_img_(String thumb_img_) {
            this.thumb_img_ = thumb_img_;
        }
    }
}
