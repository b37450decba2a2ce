/*
 * Robolectric tests for the orders tab of the home screen and for the order search screens, run
 * against a test server through the base class. Helpers open the home activity, find the
 * OrderFragment, switch to it through the bottom bar, and then idle the main looper until an
 * adapter change count or the list size reaches an expected value before asserting. The tests
 * cover paging by 30 rows with month headers, a failed page that is asked for again after the
 * server restarts, and the filter popup with its pickers. They also cover the no-permission panel
 * and search histories kept in ShareDataManager under separate keys for orders and customers.
 */
package com.elrolor.ysdinghuo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.order.OrderService;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParam;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParamProd;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.AppTestBase;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.SearchInputActivity;
import com.elrolor.ysdinghuo.customer.CustomerSearchActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.order.adapter.OrderListAdapter;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderTest extends AppTestBase {

    /**
     * Set by ordersTab; tab() clicks inside it, so ordersTab must run before any tab switch.
     */
    private HomePageActivity home;

    /** The orders tab of a manager's start, before the user switches to it. */
    private View ordersTab() throws Exception {
        YSSDK.getService(CommonService.class).isFirstStart();
        launch();
        // The next started activity must be the home screen, or this cast fails.
        home = (HomePageActivity) next();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) return f.getView();
        }
        throw new AssertionError("no orders tab");
    }

    /** The orders tab switched to, once its own load has come in. */
    private View ordersShown() throws Exception {
        View tab = ordersTab(), list = tab.findViewById(R.id.recv_data);
        // With the list still empty the count starts at -1, so two onChanged calls are needed to
        // reach 1; with rows already there, one suffices.
        final int[] loads = {ids(list).isEmpty() ? -1 : 0};
        ((SuperRecyclerView) list).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        tab(R.id.ll_nvg_2);
        // Waits for exactly one counted change, so a later reload does not end the wait early.
        idleUntil(() -> loads[0] == 1);
        return tab;
    }

    /** A tap on the bottom bar, and the pager's scroll to that tab. */
    private void tab(int item) {
        home.findViewById(item).performClick();
        // One second of main-looper time is run so work posted by the click is done before the
        // caller reads views.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static List<Long> ids(View list) {
        List<Long> ids = new ArrayList<>();
        // Ids in adapter order; tests compare them as lists for order and as sets to find repeated
        // rows.
        for (OrderBean o : ((OrderListAdapter) ((SuperRecyclerView) list).getAdapter()).getDatas()) ids.add(o.getId_());
        return ids;
    }

    private static View row(View list, int position) {
        // Idling first lets pending layout bind the rows; an unlaid position gives a null holder
        // and this line throws.
        ShadowLooper.idleMainLooper();
        return ((SuperRecyclerView) list).getRecyclerView().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_item);
    }

    private static String loadedUrl(Activity screen) {
        // Reads the last URL given to the web view of the screen passed in.
        return shadowOf((YSDHWebView) screen.findViewById(R.id.ysdh_webview)).getLastLoadedUrl();
    }

    private static View popup() {
        // Only the newest popup is read, so a picker opened inside the filter takes over until it
        // closes.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Nine more orders through the shop's order call: the list then has a second page of 30. */
    private void addOrders() throws InterruptedException {
        // An array lets the anonymous callback count successes.
        final int[] saved = new int[1];
        for (int i = 0; i < 9; i++) {
            OrderParamProd product = new OrderParamProd();
            product.setGoods_id_(1);
            product.setId_(11);
            product.setCart_number_(1);
            OrderParam order = new OrderParam();
            // Nine orders for clients 201 to 209, each with one unit of a single product.
            order.setClient_id_(201L + i);
            order.setProductList(Collections.singletonList(product));
            YSSDK.getService(OrderService.class).saveOrder(order, new YRequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    saved[0]++;
                }

                @Override
                public void onFailed(int code, String message) {
                }

                @Override
                public void onException(Throwable throwable) {
                }
            });
        }
        idleUntil(() -> saved[0] == 9);
    }

    private static String month(OrderListAdapter adapter, int position) {
        // The first seven characters of the creation time serve as the month key that header rows
        // are compared by.
        return adapter.getOrder(position).getCreateTime().substring(0, 7);
    }

    @Test
    public void ordersTabPagesByMonthAndARowOpensItsDetail() throws Exception {
        signIn("admin");
        addOrders();
        View tab = ordersShown(), list = tab.findViewById(R.id.recv_data);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_no_permission).getVisibility());
        // A page holds 30 rows, so only the first page is in the list yet.
        assertEquals(30, ids(list).size());
        ((SuperRecyclerView) list).getRecyclerView().scrollToPosition(29);
        idleUntil(() -> ids(list).size() == 31);
        assertEquals(31, new HashSet<>(ids(list)).size());
        ((SuperRecyclerView) list).getRecyclerView().scrollToPosition(0);
        // Leaving the tab and coming back reloads from page one, so the list drops back to 30
        // distinct rows instead of growing.
        tab(R.id.ll_nvg_1);
        tab(R.id.ll_nvg_2);
        idleUntil(() -> ids(list).size() == 30);
        assertEquals(30, new HashSet<>(ids(list)).size());

        OrderListAdapter adapter = (OrderListAdapter) ((SuperRecyclerView) list).getAdapter();
        // The raw adapter type lets the test create and bind a plain ViewHolder directly.
        RecyclerView.Adapter rows = adapter;
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(new FrameLayout(home), 0);
        TextView head = (TextView) holder.itemView.findViewById(R.id.tv_head_time);
        // Walks to the first row whose month differs from the row before it; the first page must
        // span two months or this runs past its end.
        int changed = 1;
        while (month(adapter, changed).equals(month(adapter, changed - 1))) changed++;
        rows.onBindViewHolder(holder, changed);
        // Visibility and text are joined into one string, so a wrong month or a hidden header
        // fails the same check.
        assertEquals(View.VISIBLE + month(adapter, changed), head.getVisibility() + head.getText().toString());
        // The row after the change shares its month, so its header is hidden.
        rows.onBindViewHolder(holder, changed + 1);
        assertEquals(View.GONE, head.getVisibility());
        // Row 0 always shows its header, as no row comes before it.
        rows.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, head.getVisibility());

        // A tap on the first row opens a web screen whose URL ends with that order's id.
        row(list, 0).performClick();
        assertTrue(loadedUrl(next()).endsWith("/OrderDetail?order_=" + ids(list).get(0)));
    }

    /** Page 2 fails while the server is down; with the server back, the next scroll asks for page 2 again. */
    private void failedPageIsAskedAgain(View list) throws Exception {
        SuperRecyclerView orders = (SuperRecyclerView) list;
        // With the server down, the scroll to the last row asks for page 2 and the request fails.
        server.stop();
        orders.getRecyclerView().scrollToPosition(29);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The load-more spinner hiding marks the end of the failed request.
        idleUntil(() -> orders.getMoreProgressView().getVisibility() == View.GONE);
        assertEquals(View.GONE, orders.getMoreProgressView().getVisibility());
        startServer();
        // Sign-in and the nine orders are repeated against the restarted server so page 2 exists
        // again.
        signIn("admin");
        addOrders();
        // Scrolling back up and down again gives the list a fresh load-more request; the 31
        // distinct ids show page 2 arrived once.
        orders.getRecyclerView().scrollToPosition(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        orders.getRecyclerView().scrollToPosition(29);
        idleUntil(() -> ids(list).size() == 31);
        assertEquals(31, new HashSet<>(ids(list)).size());
    }

    @Test
    public void aFailedPageOfTheOrdersTabIsToldAndAskedAgain() throws Exception {
        signIn("admin");
        addOrders();
        failedPageIsAskedAgain(ordersShown().findViewById(R.id.recv_data));
        // The toast from the failed page is still the latest one after the retry.
        assertEquals("暂无法加载数据，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPageOfTheSearchResultsIsAskedAgain() throws Exception {
        signIn("admin");
        addOrders();
        // With no key in the intent the search screen lists the first page of 30.
        View list = open(OrderSearchActivity.class, new Intent()).findViewById(R.id.super_recycle_view);
        idleUntil(() -> ids(list).size() == 30);
        failedPageIsAskedAgain(list);
    }

    private static void pick(String name) {
        // Rows of the choice list exist only after idling; every visible row whose text matches is
        // clicked.
        RecyclerView choices = ((SuperRecyclerView) popup().findViewById(R.id.super_recycle_view)).getRecyclerView();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (((TextView) choices.getChildAt(i).findViewById(R.id.tv_content)).getText().toString().equals(name)) {
                choices.getChildAt(i).performClick();
            }
        }
    }

    private static void setDay(int picker, int days) {
        // Days are set relative to today, so the test does not depend on a fixed date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) popup().findViewById(picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void filterNarrowsTheListToMineByStatusPaymentAndDates() throws Exception {
        signIn("admin");
        View tab = ordersTab(), list = tab.findViewById(R.id.recv_data);
        tab(R.id.ll_nvg_2);
        // Without the added orders this sign-in sees 22 orders on the tab.
        idleUntil(() -> ids(list).size() == 22);
        tab.findViewById(R.id.iv_filter).performClick();
        View filter = popup();
        // The first toggle is switched on, then order status and payment status are chosen from
        // their own popups.
        filter.findViewById(R.id.iv_select).performClick();
        filter.findViewById(R.id.nnvi_cu_order_status).performClick();
        pick("待收货");
        filter.findViewById(R.id.nnvi_cu_fukuan_status).performClick();
        pick("已收款");
        // The start-time row opens a date popup; the range runs from three days back to today and
        // is confirmed before the filter is.
        filter.findViewById(R.id.tv_start_time).performClick();
        setDay(R.id.dp_start, -3);
        setDay(R.id.dp_end, 0);
        popup().findViewById(R.id.tv_confirm).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
        // Only order 304 meets every condition.
        idleUntil(() -> ids(list).size() == 1);
        assertEquals("[304]", ids(list).toString());
    }

    @Test
    public void anEmployeeWithoutTheOrderRoleSeesTheNoPermissionPanel() throws Exception {
        UserInfoBean user = signIn("zhangsan");
        // A JSON round trip removes the 6 from the user's "1,3,4,6" list before saving, so the tab
        // must show the no-permission panel.
        UserInfoUtil.saveUserInfo(new Gson().fromJson(new Gson().toJson(user).replace("1,3,4,6", "1,3,4"), UserInfoBean.class));
        View tab = ordersTab();
        tab(R.id.ll_nvg_2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_no_permission).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.recv_data).getVisibility());
    }

    private void searchFromOrdersTab() throws Exception {
        View tab = ordersTab();
        tab(R.id.ll_nvg_2);
        tab.findViewById(R.id.iv_search).performClick();
    }

    private static void search(Activity input, String key) {
        EditText edit = (EditText) input.findViewById(R.id.edt_input);
        edit.setText(key);
        // The search editor action acts like the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchOpensTheMatchingOrdersAndItsHistorySurvivesARestart() throws Exception {
        signIn("admin");
        searchFromOrdersTab();
        Activity input = next();
        search(input, "西湖");
        Activity results = next();
        View list = results.findViewById(R.id.super_recycle_view);
        assertEquals("西湖", ((TextView) results.findViewById(R.id.tv_key_word)).getText().toString());
        // The key matches three orders, listed in id order.
        idleUntil(() -> ids(list).size() == 3);
        assertEquals("[301, 307, 319]", ids(list).toString());
        row(list, 1).performClick();
        assertTrue(loadedUrl(next()).endsWith("/OrderDetail?order_=307"));
        // Tapping the search bar on the results reopens input with the key filled in, and both
        // earlier screens are finishing.
        results.findViewById(R.id.ll_search).performClick();
        assertEquals("西湖", ((EditText) next().findViewById(R.id.edt_input)).getText().toString());
        assertTrue(input.isFinishing() && results.isFinishing());

        searchFromOrdersTab();
        Activity later = next();
        RecyclerView history = (RecyclerView) later.findViewById(R.id.recv_history);
        ShadowLooper.idleMainLooper();
        // The key typed earlier comes back as the first history row on a new input screen.
        assertEquals("西湖", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals("西湖", next().getIntent().getStringExtra("key"));
        // Clearing empties the list, shows the placeholder text and removes the stored history
        // key.
        later.findViewById(R.id.iv_clear2).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals("暂无搜索记录", ((TextView) later.findViewById(R.id.tv_history)).getText().toString());
        assertNull(ShareDataManager.getInstance().getPara("order_serach_history"));
        // Earlier started activities are dropped first, so the null below shows an empty key
        // starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        search(later, "");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void searchResultsTakeTheMineFilterAndCustomerKeysHaveTheirOwnHistory() throws Exception {
        signIn("admin");
        // Opening results directly with key "XS" lists 22 orders.
        Activity results = open(OrderSearchActivity.class, new Intent().putExtra("key", "XS"));
        View list = results.findViewById(R.id.super_recycle_view);
        idleUntil(() -> ids(list).size() == 22);
        results.findViewById(R.id.iv_filter).performClick();
        // Only the first toggle is switched on; confirming leaves orders 304 and 315.
        popup().findViewById(R.id.iv_select).performClick();
        popup().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> ids(list).size() == 2);
        assertEquals("[304, 315]", ids(list).toString());

        // The customer-type input leads to the customer search screen and stores the key as a JSON
        // array under its own key, leaving the order history untouched.
        SearchInputActivity.start(results, SearchInputActivity.TYPE_SEARCH_CUSTOMER, null);
        search(next(), "西湖");
        Activity customers = next();
        assertTrue(customers instanceof CustomerSearchActivity);
        assertEquals("西湖", customers.getIntent().getStringExtra("key"));
        assertEquals("[\"西湖\"]", ShareDataManager.getInstance().getPara("customer_serach_history"));
        assertNull(ShareDataManager.getInstance().getPara("order_serach_history"));
    }
}
