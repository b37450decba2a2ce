/*
 * Models the entries of an order-status filter. createOrderStatus builds a fresh list of six
 * entries, one for each INDEX_ constant, with only the INDEX_ALL entry selected. getIds turns an
 * entry's index into the comma-separated status codes that index groups. The STATUS_ constants are
 * the individual codes that appear in those strings, but getIds writes them as literals, so the
 * two stay in step only by hand. Selection lives in each entry's isSelect and changes through
 * setSelect; nothing here keeps just one entry selected.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderStatuBean {
    private String name;
    private int index;
    private boolean isSelect;

    /**
     * INDEX_ values run from 0 to 5 and match each entry's position in the list createOrderStatus
     * returns, so an index can also be used as a list position.
     */
    public static final int INDEX_ALL = 0;//全部
    public static final int INDEX_WAIT_CONFIRM = 1;//"待确认", "11,21,31"
    public static final int INDEX_WAIT_SEND = 2;//"待发货", "41,51,61,71"
    public static final int INDEX_WAIT_RECV = 3;//"待收货", "81,91"
    public static final int INDEX_FININSH = 4;//"已完成", "100"
    public static final int INDEX_CANCLED = 5;//"已取消" "999"

    /**
     * getIds repeats these codes as string literals, so changing a value here does not change what
     * getIds returns.
     */
    public static final int STATUS_WAIT_CONFIRM_1 = 11;//待确认
    public static final int STATUS_WAIT_CONFIRM_2 = 21;//待确认
    public static final int STATUS_WAIT_CONFIRM_3 = 31;//待确认
    public static final int STATUS_WAIT_SEND_1 = 41;//待发货
    public static final int STATUS_WAIT_SEND_2 = 51;//待发货
    public static final int STATUS_WAIT_SEND_3 = 61;//待发货
    public static final int STATUS_WAIT_SEND_4 = 71;//待发货
    public static final int STATUS_WAIT_RECV = 81;//待收货
    public static final int STATUS_WAIT_RECV_PARTY = 91;//待收货(部分发货)
    public static final int STATUS_FINISH = 100;//已完成
    public static final int STATUS_CANCLED = 999;//已取消


    public OrderStatuBean(String name, int index, boolean isSelect) {
        this.name = name;
        this.index = index;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Builds a new mutable list on each call, so selecting an entry in one list does not affect
     * another list; the first entry starts selected and the rest start unselected.
     */
    public static List<OrderStatuBean> createOrderStatus(){
        List<OrderStatuBean> result = new ArrayList<>();
        result.add(new OrderStatuBean("全部", INDEX_ALL, true));
        result.add(new OrderStatuBean("待确认", INDEX_WAIT_CONFIRM, false));
        result.add(new OrderStatuBean("待发货", INDEX_WAIT_SEND, false));
        result.add(new OrderStatuBean("待收货", INDEX_WAIT_RECV, false));
        result.add(new OrderStatuBean("已完成", INDEX_FININSH, false));
        result.add(new OrderStatuBean("已取消", INDEX_CANCLED, false));

        return result;
    }


    /**
     * datas is never read, so the result depends only on index. For example, index 2 matches
     * INDEX_WAIT_SEND and gives "41,51,61,71". INDEX_ALL, or any value outside 1 to 5, matches no
     * case and returns null, so callers must handle a null result.
     */
    public static String getIds(List<OrderStatuBean> datas, int index){
        String ids = null;
        switch (index){
            case INDEX_WAIT_CONFIRM:
                ids = "11,21,31";
                break;
            case INDEX_WAIT_SEND:
                ids = "41,51,61,71";
                break;
            case INDEX_WAIT_RECV:
                ids = "81,91";
                break;
            case INDEX_FININSH:
                ids = "100";
                break;
            case INDEX_CANCLED:
                ids = "999";
                break;
        }
        return ids;
    }
}
