/*
 * One page of a paged response: the current page, the total result count and that page's items.
 */
package com.elrolor.hdbaselibrary.common.entity;

import java.util.List;

public class BasePageDataHead<T> {

    private int currentPage;
    private int totalResult;
    private List<T> pdList;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public List<T> getPdList() {
        return pdList;
    }

    /**
     * The setter lets callers replace the item list after parsing.
     */
    public void setPdList(List<T> pdList) {
        this.pdList = pdList;
    }
}
