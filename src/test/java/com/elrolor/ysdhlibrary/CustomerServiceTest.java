/*
 * Checks the customer service while signed in as the admin account: paging of the customer list,
 * the combined filters, and saving a new customer. A small helper turns each searchCustomerList
 * call into a blocking await, so the tests read plain result objects. The save test then signs in
 * as the new customer, which ties the saved login and password to the login service.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;

import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

public class CustomerServiceTest extends ServerTestBase {

    private CustomerService customers;

    @Before
    public void signInAsManager() throws Exception {
        signIn("admin");
        customers = YSSDK.getService(CustomerService.class);
    }

    @Test
    public void customersComeNewestFirstTenAPage() throws Exception {
        // Null type, region and login leave the list unfiltered: 12 customers in all, 10 on the
        // first page, newest first.
        GetCustomerListResult first = list(1, null, null, null);
        assertEquals(12, first.getTotalResult());
        assertEquals(10, first.getData().size());
        assertEquals("江北小铺", first.getData().get(0).getName_());
        // Page 2 holds the remaining 12 - 10 = 2 customers.
        assertEquals(2, list(2, null, null, null).getData().size());
    }

    @Test
    public void typeRegionAndLoginFilterTogether() throws Exception {
        // With all three filters set, only one customer meets every condition at once.
        GetCustomerListResult page = list(1, "2", "1", "1");
        assertEquals(1, page.getTotalResult());
        assertEquals("鄞州批发部", page.getData().get(0).getName_());
    }

    @Test
    public void aSavedCustomerLeadsTheListAndItsLoginOpensTheShop() throws Exception {
        // The constructor is positional; the password goes in as the lowercase MD5 of the plain
        // text, while the later login sends "abc123" unhashed.
        CustomerRankingBean bean = new CustomerRankingBean(null, null, null, null, 21, "南京市", 3, "VIP客户", null, "xinjiekou",
                TextUtil.md5Lower("abc123"), 1, "新街口商店", "13911112222", null, null, null, null, "刘老板", null, null, null, null);
        // The customer is sent as JSON, and a data value of 0 is the result this save is expected
        // to return.
        assertEquals(0, await(cb -> customers.saveOrEdit(new Gson().toJson(bean, CustomerRankingBean.class), cb)).data);

        GetCustomerListResult page = list(1, null, null, null);
        // The total grows from 12 to 13, and the new customer heads page 1 because the list puts
        // the newest first.
        assertEquals(13, page.getTotalResult());
        assertEquals("新街口商店", page.getData().get(0).getName_());
        assertEquals("VIP客户", page.getData().get(0).getClient_type_name_());
        LoginResultBean login = await((Call<LoginResultBean>) cb -> oauth().mixedLogin("xinjiekou", "abc123", cb)).data;
        // Logging in with the saved login and password yields a user of type 3, the value the bean
        // carried.
        assertEquals(3, login.getLoginUser().getType_());
    }

    /**
     * Blocks on the asynchronous search for one page and returns its data; any filter passed as
     * null is left unset.
     */
    private GetCustomerListResult list(int page, String type, String region, String login) throws InterruptedException {
        return await((Call<GetCustomerListResult>) cb -> customers.searchCustomerList(page, type, region, login, cb)).data;
    }
}
