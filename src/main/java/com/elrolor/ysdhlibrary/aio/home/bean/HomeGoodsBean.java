/*
 * Takes a list of goods and places its first four items into fixed slots one to four. size records
 * how long the whole list was.
 */
package com.elrolor.ysdhlibrary.aio.home.bean;

import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;

import java.util.List;

public class HomeGoodsBean {
    private GoodsBean one;
    private GoodsBean two;
    private GoodsBean three;
    private GoodsBean four;

    private int size = 0;

    public HomeGoodsBean(List<GoodsBean> datas) {
        // A null or empty list leaves size at 0 and all four slots null.
        if (datas != null && datas.size() > 0) {
            // size is the full list length and may exceed 4, while items past the fourth are
            // dropped. For example, 6 items give size 6 with all four slots filled. 2 items give
            // size 2 with one and two set and three and four null.
            size = datas.size();
            one = datas.get(0);

            if (size > 1) {
                two = datas.get(1);
            }
            if (size > 2)
                three = datas.get(2);
            if (size > 3)
                four = datas.get(3);
        }

    }

    public int getSize() {
        return size;
    }

    /**
     * The setters for size and the slots are independent, so changing one does not keep the other
     * in step.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public GoodsBean getOne() {
        return one;
    }

    public void setOne(GoodsBean one) {
        this.one = one;
    }

    public GoodsBean getTwo() {
        return two;
    }

    public void setTwo(GoodsBean two) {
        this.two = two;
    }

    public GoodsBean getThree() {
        return three;
    }

    public void setThree(GoodsBean three) {
        this.three = three;
    }

    public GoodsBean getFour() {
        return four;
    }

    public void setFour(GoodsBean four) {
        this.four = four;
    }
}
