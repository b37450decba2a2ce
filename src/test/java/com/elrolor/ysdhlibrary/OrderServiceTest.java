/*
 * Checks OrderService.getSaleOrderList filters and the H5 pay link against StubServer's seeded
 * orders, signing in the account each case needs. The orders helper always asks for page 1 and
 * returns only the data of the answer.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.provider.order.OrderService;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;

import org.junit.Test;

import java.net.URLEncoder;
import java.time.LocalDate;

public class OrderServiceTest extends ServerTestBase {

    @Test
    public void allOrdersComeNewestFirstOnOnePage() throws Exception {
        signIn("admin");
        // Status and finance "0" with no dates or keyword apply no filter; all 22 orders come in
        // one page, and the last and oldest is id 322.
        GetOrderListResult page = orders(false, null, null, "0", "0", null);
        assertEquals(22, page.getTotalResult());
        assertEquals(22, page.getData().size());
        assertEquals(322, page.getData().get(21).getId_());
    }

    @Test
    public void mineAreTheOrdersISigned() throws Exception {
        signIn("zhangsan");
        // mine set to true keeps only the orders created by the signed-in user.
        GetOrderListResult page = orders(true, null, null, "0", "0", null);
        assertEquals(10, page.getTotalResult());
        for (OrderBean order : page.getData()) {
            assertEquals("张三", order.getCreator_name_());
        }
    }

    @Test
    public void aSearchTakesKeywordStatusAndDates() throws Exception {
        signIn("admin");
        // Dates are ISO yyyy-MM-dd strings; over the last ten days, with status 100, finance 100
        // and the keyword, only order 307 matches.
        GetOrderListResult page = orders(false, LocalDate.now().minusDays(10).toString(), LocalDate.now().toString(), "100", "100", "西湖");
        assertEquals(1, page.getTotalResult());
        assertEquals(307, page.getData().get(0).getId_());
    }

    @Test
    public void aBuyerGetsAPayPageThatReturnsToTheOrder() throws Exception {
        signIn("buyer01");
        String url = await((Call<String>) cb -> YSSDK.getService(OrderService.class).bulidWeiXinH5PayParams("301", cb)).data;
        // The link sits on the base URL, names the order and carries the buyer's order page
        // URL-encoded as return_url_; the URL itself is the failure message.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/pages/pay?id_=301&return_url_="
                + URLEncoder.encode(UrlConstants.WebURLBuyer + "/OrderDetail?order_=301", "UTF-8")));
    }

    private GetOrderListResult orders(boolean mine, String from, String to, String status, String finance, String keyword)
            throws InterruptedException {
        return await((Call<GetOrderListResult>) cb -> YSSDK.getService(OrderService.class)
                .getSaleOrderList(1, mine, from, to, status, finance, keyword, cb)).data;
    }
}
