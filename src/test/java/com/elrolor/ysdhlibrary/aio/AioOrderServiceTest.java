/*
 * Exercises the AIO OrderService in two cases: a buyer saving an order from cart products and
 * finding it first in their list, and an admin loading first and further pages for two searches.
 * getReflashOrders loads page 1 and getMoreOrders loads the next page for the search passed in.
 * The second test checks that paging follows that search rather than the one loaded last.
 */
package com.elrolor.ysdhlibrary.aio;

import static org.junit.Assert.assertEquals;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.order.OrderService;
import com.elrolor.ysdhlibrary.aio.order.bean.MallOrderBean;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderPageData;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParam;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParamProd;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderSearchParam;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class AioOrderServiceTest extends AioTestBase {

    @Test
    public void buyerSavesAnOrderAndFindsItFirst() throws Exception {
        OrderService orders = YSSDK.getService(OrderService.class);
        aioSignIn("buyer01");
        OrderParam param = new OrderParam();
        param.setProductList(new ArrayList<OrderParamProd>());
        // An empty product list is refused by the server with its failure text.
        assertEquals("请选择商品", await(cb -> orders.saveOrder(param, cb)).failure);

        OrderParamProd tee = new OrderParamProd();
        tee.setGoods_id_(1);
        tee.setId_(12);
        // One product line: goods 1, spec 12, quantity 2 in the cart.
        tee.setCart_number_(2);
        param.setProductList(Collections.singletonList(tee));
        MallOrderBean saved = ok(cb -> orders.saveOrder(param, cb));
        // The parameter sets no client. The saved order carries 201, the signed-in buyer's client
        // id.
        assertEquals(201, saved.getClient_id_());
        // The total is a double, hence the 0.001 tolerance.
        assertEquals(118, saved.getOrder_total_(), 0.001);
        assertEquals("M", saved.getItem_list_().get(0).getProduct_format_());

        OrderPageData mine = ok(cb -> orders.getReflashOrders(new OrderSearchParam(), cb));
        // The total of 4 includes the order just saved, and that order is listed first.
        assertEquals(4, mine.getTotalResult());
        assertEquals(saved.getId_(), mine.getPdList().get(0).getId_());
    }

    @Test
    public void furtherPagesFollowTheirOwnSearch() throws Exception {
        OrderService orders = YSSDK.getService(OrderService.class);
        aioSignIn("admin");
        OrderSearchParam all = new OrderSearchParam(), unpaid = new OrderSearchParam();
        unpaid.setFinance_status_("1");
        assertEquals(20, this.<OrderPageData>ok(cb -> orders.getReflashOrders(all, cb)).getPdList().size());
        // The unpaid search is loaded in between, so getMoreOrders(all) must not continue from it.
        assertEquals(2, this.<OrderPageData>ok(cb -> orders.getReflashOrders(unpaid, cb)).getPdList().size());

        OrderPageData more = ok(cb -> orders.getMoreOrders(all, cb));
        assertEquals(2, more.getCurrentPage());
        // After the second page the list holds 22 rows with 22 distinct ids. Page 2's rows are
        // therefore added to page 1's 20 with no repeats.
        assertEquals(22, more.getPdList().size());
        HashSet<Long> ids = new HashSet<>();
        for (MallOrderBean o : more.getPdList()) ids.add(o.getId_());
        assertEquals(22, ids.size());
    }
}
