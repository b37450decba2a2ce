/*
 * Accumulates paged items under a total size. The list is never null, because a null argument
 * becomes an empty list.
 */
package com.elrolor.hdbaselibrary.common.entity;

import java.util.ArrayList;
import java.util.List;

public class PageDataBean<T> {

    private int totalSize;
    private List<T> datas;

    public PageDataBean(int totalSize, List<T> datas) {
        this.totalSize = totalSize;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * A refresh clears the list before appending, while a load-more appends only. A null list adds
     * nothing.
     */
    public void addDatas(boolean refresh, List<T> list) {
        if (refresh) {
            datas.clear();
        }
        if (list != null) {
            datas.addAll(list);
        }
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
