/*
 * Checks the home dashboard service while signed in as the admin account. Each test awaits one or
 * two service calls and compares the figures with sums of the seeded orders, within a small
 * tolerance for doubles. Some tests also read the login state afterwards, because the buyer
 * switch, the name update and the password change alter the session or the account. The
 * before-each step signs in again and refetches the service before every test.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerPriceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.EmployeeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.ManageStatisticsBean;
import com.elrolor.ysdhlibrary.provider.home.bean.OrderReturnBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;
import com.elrolor.ysdhlibrary.provider.home.constant.TimeFilterType;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Figures of "today" come from the seed's orders 301-303 (157 + 269.1 + 465), its return 401 (59) and yesterday's order 304. */
public class HomeServiceTest extends ServerTestBase {

    /**
     * Allowed difference for double comparisons, so sums such as 157 + 269.1 + 465 compare equal
     * to 891.1 despite binary rounding.
     */
    private static final double CENT = 0.001;
    private HomeService home;

    @Before
    public void signInAsManager() throws Exception {
        signIn("admin");
        home = YSSDK.getService(HomeService.class);
    }

    @Test
    public void businessFiguresSumTheOrdersOfTheDay() throws Exception {
        ManageStatisticsBean today = await((Call<ManageStatisticsBean>) cb -> home.getManageStatistics(TimeFilterType.TIME_TYPE_TODAY, cb)).data;
        // 157 + 269.1 + 465 = 891.1 across the day's three orders, which is also the order count
        // checked below.
        assertEquals(891.1, today.getCurrent_order_total_(), CENT);
        assertEquals(501.6, today.getIncome_total_(), CENT);
        assertEquals(3, today.getSale_order_count_());
        assertEquals(509.6, today.getLast_order_total_(), CENT);
    }

    @Test
    public void theWeeksTrendHasADayANodeAndAddsUpToTheWeek() throws Exception {
        // The weekly trend has one row per day, and its sale totals are added up to compare with
        // the week's statistics.
        List<RevenueTrendBean> days = await((Call<List<RevenueTrendBean>>) cb -> home.getRevenueTrend(TimeFilterType.TIME_TYPE_THIS_WEEK, cb)).data;
        double sum = 0;
        for (RevenueTrendBean day : days) {
            sum += day.getSale_order_total_();
        }
        assertEquals(7, days.size());
        // Index 6 is Sunday, so the week's rows run from Monday to Sunday.
        assertEquals("周日", days.get(6).getUnderContent(0));
        // The trend's sum has to match the this-week total from the statistics call, so the two
        // endpoints stay consistent with each other.
        assertEquals(await((Call<ManageStatisticsBean>) cb -> home.getManageStatistics(TimeFilterType.TIME_TYPE_THIS_WEEK, cb)).data.getCurrent_order_total_(), sum, CENT);
    }

    @Test
    public void customersRankByTheirTypesTotal() throws Exception {
        List<CustomerOrderBean> rows = await((Call<List<CustomerOrderBean>>) cb -> home.getCustomerOrderStatistics(0, 1, cb)).data;
        // The customer types come back in ranked order, with retail customers leading on a total
        // of 622.
        assertEquals(Arrays.asList("零售客户", "批发客户"), nodes(rows));
        assertEquals(622, rows.get(0).getSale_order_total_(), CENT);
    }

    @Test
    public void goodsRankByTheirTopTypesSales() throws Exception {
        List<CustomerOrderBean> rows = await((Call<List<CustomerOrderBean>>) cb -> home.getGoodsSaleData(1, 1, cb)).data;
        // The top goods types come back in ranked order, with clothing leading on 583.
        assertEquals(Arrays.asList("服装", "鞋靴", "配饰"), nodes(rows));
        assertEquals(583, rows.get(0).getSale_order_total_(), CENT);
    }

    @Test
    public void customerPriceIsTheTotalPerCustomer() throws Exception {
        CustomerPriceBean price = await((Call<CustomerPriceBean>) cb -> home.getCustomerPriceData(1, cb)).data;
        // 891.1 / 3 = 297.033…, so three customers with one order each give the checked price of
        // 297.03 and an average count of 1.
        assertEquals(297.03, price.getClient_single_price_(), CENT);
        assertEquals(1, price.getOrder_avg_count_());
    }

    @Test
    public void returnsCountTheDaysReturns() throws Exception {
        OrderReturnBean back = await((Call<OrderReturnBean>) cb -> home.getOrderReturnData(1, cb)).data;
        assertEquals(1, back.getBack_order_count_());
        assertEquals(59, back.getBack_order_total_(), CENT);
    }

    @Test
    public void salesmenAreCreditedWithTheirCustomersIncome() throws Exception {
        List<SalemanPerformanceBean> rows = await((Call<List<SalemanPerformanceBean>>) cb -> home.getPerformanceStatistics(1, cb)).data;
        assertEquals(1, rows.size());
        assertEquals("李四", rows.get(0).getSaleman_name_());
        // The one salesman's figure equals the day's income total of 501.6, so all of it is
        // credited to him.
        assertEquals(501.6, rows.get(0).getOrder_total_(), CENT);
    }

    @Test
    public void filtersListTheCompanysTypesAndRegions() throws Exception {
        List<CustomerTypeBean> types = await((Call<List<CustomerTypeBean>>) cb -> home.getCustomerType(cb)).data;
        assertEquals(4, types.size());
        List<CustomerAreaBean> areas = await((Call<List<CustomerAreaBean>>) cb -> home.getCustomerArea(cb)).data;
        assertEquals("浙江省", areas.get(1).getName());
        // Child ids come as a comma-joined string of the node's own id followed by its children's
        // ids, the same form later passed as a filter.
        assertEquals("1,11,12", areas.get(1).getChildIds());
        List<GoodsTypeBean> goods = await((Call<List<GoodsTypeBean>>) cb -> home.getGoodsType(cb)).data;
        // This type's id string, "2,21,22", is the one the two ranking tests pass as their filter.
        assertEquals("2,21,22", goods.get(2).getChildren_ids_());
    }

    @Test
    public void customerRankingTakesARegionAndADateSpanAscending() throws Exception {
        // LocalDate.toString gives ISO dates, here a custom span from two days back to today.
        String from = LocalDate.now().minusDays(2).toString(), to = LocalDate.now().toString();
        // The true flag asks for ascending order, so the lower-total customer comes first.
        GetCustomerListResult page = await((Call<GetCustomerListResult>) cb -> home.getCustomerOrderList(1, "2,21,22", 0,
                TimeFilterType.TIME_TYPE_CUSTOMIZED, from, to, true, cb)).data;
        List<String> names = new ArrayList<>();
        for (CustomerRankingBean c : page.getData()) {
            names.add(c.getName_());
        }
        assertEquals(Arrays.asList("姑苏贸易行", "玄武超市"), names);
        assertEquals(857.9, page.getOrder_total_(), CENT);
    }

    @Test
    public void goodsRankingTakesATypeAndADateSpan() throws Exception {
        String from = LocalDate.now().minusDays(2).toString(), to = LocalDate.now().toString();
        // Here the flag is false and the same id string filters the goods; two goods sold for
        // 636.3 in all.
        GetGoodsSaleListResult page = await((Call<GetGoodsSaleListResult>) cb -> home.getGoodsSaleList(1, null, "2,21,22",
                TimeFilterType.TIME_TYPE_CUSTOMIZED, from, to, false, cb)).data;
        List<String> names = new ArrayList<>();
        for (GoodsBean g : page.getData()) {
            names.add(g.getName_());
        }
        assertEquals(Arrays.asList("商务皮鞋", "轻便跑步鞋"), names);
        assertEquals(2, page.getSale_goods_count_());
        assertEquals(636.3, page.getSale_total_(), CENT);
    }

    @Test
    public void theExperienceBuyerIsSignedIn() throws Exception {
        UserInfoBean buyer = await((Call<UserInfoBean>) cb -> home.getExperienceBuyerUser(cb)).data;
        // Fetching the experience buyer also switches the session: the login state then reports
        // user 106 and the experience flag.
        assertEquals(106, oauth().getUserId());
        assertTrue(oauth().getUserInfo().isExperience());
        assertTrue(buyer.isBuyer());
    }

    @Test
    public void aNewNameIsSavedOnTheServerAndKept() throws Exception {
        UploadUserParams params = new UploadUserParams();
        params.setName_("王总");
        params.setId_(101);
        params.setLogin_("admin");
        // Saving the name also updates the cached user info, and the new name appears first in the
        // employee list.
        await((Call<UserInfoBean>) cb -> home.updateUserToServer(params, cb));
        assertEquals("王总", oauth().getUserInfo().getName_());
        List<EmployeeBean> staff = await((Call<List<EmployeeBean>>) cb -> home.getEmployeeList(cb)).data;
        assertEquals(Arrays.asList("王总", "张三", "李四"), Arrays.asList(staff.get(0).getName_(), staff.get(1).getName_(), staff.get(2).getName_()));
    }

    @Test
    public void aChangedPasswordOpensTheAccount() throws Exception {
        // A null failure means the change was accepted; the new password then logs in to the same
        // account, id 101.
        assertNull(await(cb -> home.changePassword("123456", "abc123", "abc123", cb)).failure);
        LoginResultBean login = await((Call<LoginResultBean>) cb -> oauth().mixedLogin("admin", "abc123", cb)).data;
        assertEquals(101, login.getLoginUser().getId_());
    }

    /**
     * Collects each row's node name in order, so the tests can compare the ranking with a single
     * list.
     */
    private static List<String> nodes(List<CustomerOrderBean> rows) {
        List<String> names = new ArrayList<>();
        for (CustomerOrderBean row : rows) {
            names.add(row.getNode_name_());
        }
        return names;
    }
}
