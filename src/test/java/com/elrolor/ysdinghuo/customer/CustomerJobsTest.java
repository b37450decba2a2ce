/*
 * Walks through customer work in the app from launch. It covers paging, filtering and refreshing
 * the customer list; search; the add-customer form with its pickers and checks; customer detail
 * with calling and orders; and ordering for a customer through the web page. Helpers find views,
 * lay out RecyclerView rows so they exist and can be clicked, read the newest popup, and poll
 * until a list's ids match. customersTab sets home and tab, and later steps of the same test rely
 * on them.
 */
package com.elrolor.ysdinghuo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.address_select.AddressWheelView;
import com.elrolor.hdbaselibrary.common.address_select.BaseAddressModel;
import com.elrolor.hdbaselibrary.common.address_select.RegionSelectBindDialog;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.order.OrderService;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParam;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParamProd;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.JsCallAppType;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.AppTestBase;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.SearchInputActivity;
import com.elrolor.ysdinghuo.customer.adapter.CustomerAreaChildAdapter;
import com.elrolor.ysdinghuo.customer.adapter.EmployeeListAdapter;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.view.ElroLorEditText;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The customers' jobs from the program's start, on the stand-in server's seed (customers 201-212, newest first). */
public class CustomerJobsTest extends AppTestBase {

    /**
     * Home screen opened by customersTab, later used to receive the add screen's result.
     */
    private HomePageActivity home;
    /**
     * Root view of the CustomerFragment, set by customersTab.
     */
    private View tab;

    /** Signs in, starts the program and switches to the customers tab; returns the tab's view. */
    private View customersTab(String login) throws Exception {
        // Makes this launch a later start, so a signed-in user reaches HomePageActivity without
        // the guide.
        YSSDK.getService(CommonService.class).isFirstStart();
        signIn(login);
        launch();
        home = (HomePageActivity) next();
        // ll_nvg_3 switches to the customers tab. The fragment is then found by type among those
        // the manager holds.
        home.findViewById(R.id.ll_nvg_3).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Assigns tab and returns it in one statement.
            if (f instanceof CustomerFragment) return tab = f.getView();
        }
        // Reached only if no CustomerFragment is attached after the tap.
        throw new AssertionError("no customers tab");
    }

    private static SuperRecyclerView list(View root) {
        return (SuperRecyclerView) root.findViewById(R.id.super_recycle_view);
    }

    /**
     * Maps each adapter row to its id. Rows are either OrderBean or CustomerRankingBean, so one
     * helper serves both order and customer lists, and any other row type throws
     * ClassCastException.
     */
    private static List<Long> ids(RecyclerView.Adapter<?> adapter) {
        List<Long> ids = new ArrayList<>();
        for (Object row : ((BaseRecyclerViewAdapter<?, ?>) adapter).getDatas()) {
            ids.add(row instanceof OrderBean ? ((OrderBean) row).getId_() : ((CustomerRankingBean) row).getId_());
        }
        return ids;
    }

    private static void assertRows(final SuperRecyclerView list, Long... expected) throws Exception {
        final List<Long> want = Arrays.asList(expected);
        // Polls until the ids equal the expected list, order included. The assert after it repeats
        // the comparison so a mismatch is reported with both lists, and no arguments means the
        // list must be empty.
        idleUntil(() -> ids(list.getAdapter()).equals(want));
        assertEquals(want, ids(list.getAdapter()));
    }

    /** Lays a list out as the screen shows it and returns a row's view; scrolling there as a finger would. */
    private static View row(final RecyclerView list, final int position) throws Exception {
        // Waits until the adapter holds the row. Scrolling to it, measuring at 480 by 800 and
        // laying out then creates its view holder; reaching the last loaded row this way also
        // makes a SuperRecyclerView ask for the next page.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, which would
        // throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View popup() {
        // Returns the newest PopupWindow's content. A picker opened from a popup becomes the
        // newest, so callers keep the filter view in a local before opening pickers from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A tap, then a second goes by (ThrottleButton takes one tap a second). */
    private static void tap(View view) {
        view.performClick();
        // Advances the main looper's clock by a second, which also runs any work posted for that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static NormalNameValueItem item(Activity screen, int id) {
        return (NormalNameValueItem) screen.findViewById(id);
    }

    private static JSMethod page(Activity screen) {
        // Uses the same bridge name the web pages call. loadClient and loadExInfo return what the
        // screen hands to the page.
        return (JSMethod) shadowOf((YSDHWebView) screen.findViewById(R.id.ysdh_webview)).getJavascriptInterface("ysDingHuo");
    }

    /** What the server holds: the customers matching a key. */
    private List<CustomerRankingBean> serverCustomers(String key) throws Exception {
        // A holder list lets the callback hand back the result. Failures and exceptions add
        // nothing, so a failed call never satisfies the wait below.
        final List<List<CustomerRankingBean>> out = new ArrayList<>();
        YSSDK.getService(CustomerService.class).searchCustomerList(1, null, null, null, key, new YRequestCallback<GetCustomerListResult>() {
            @Override
            public void onSuccess(GetCustomerListResult result) {
                out.add(result.getData());
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
        idleUntil(() -> !out.isEmpty());
        return out.get(0);
    }

    @Test
    public void managerPagesFiltersAndRefreshesTheCustomers() throws Exception {
        SuperRecyclerView list = list(customersTab("admin"));
        // The first page shows ten customers.
        assertRows(list, 212L, 211L, 210L, 209L, 208L, 207L, 206L, 205L, 204L, 203L);
        // Laying out row 9, the last one loaded, fetches page 2, which adds 202 and 201.
        row(list.getRecyclerView(), 9);
        assertRows(list, 212L, 211L, 210L, 209L, 208L, 207L, 206L, 205L, 204L, 203L, 202L, 201L);

        tab.findViewById(R.id.iv_filter).performClick();
        View filter = popup();
        // Each field opens its own picker popup. Index 2 of the type list and index 1 of the area
        // list (浙江省) are chosen.
        tap(filter.findViewById(R.id.nnvi_cu_filter_type));
        row(list(popup()).getRecyclerView(), 2).performClick();
        tap(filter.findViewById(R.id.nnvi_cu_filter_area));
        row(list(popup()).getRecyclerView(), 1).performClick();
        assertEquals("浙江省", ((NormalNameValueItem) filter.findViewById(R.id.nnvi_cu_filter_area)).getContent());
        tap(filter.findViewById(R.id.btn_confirm));
        // That type within 浙江省 leaves customers 207 and 202.
        assertRows(list, 207L, 202L);

        // The same filter view is shown again. The type choice is kept, area row 0 replaces 浙江省,
        // and index 2 of the status list is added, leaving three customers.
        tab.findViewById(R.id.iv_filter).performClick();
        tap(filter.findViewById(R.id.nnvi_cu_filter_area));
        row(list(popup()).getRecyclerView(), 0).performClick();
        tap(filter.findViewById(R.id.nnvi_cu_filter_status));
        row(list(popup()).getRecyclerView(), 2).performClick();
        tap(filter.findViewById(R.id.btn_confirm));
        assertRows(list, 210L, 207L, 205L);

        // The pull-to-refresh listener is read by reflection from SwipeRefreshLayout's private
        // mListener field and called directly, as a pull would call it.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.getSwipeToRefresh())).onRefresh();
        // A refresh brings back the unfiltered first page of ten.
        assertRows(list, 212L, 211L, 210L, 209L, 208L, 207L, 206L, 205L, 204L, 203L);
    }

    @Test
    public void filterClosedByATapOutsideShowsAndSendsNoChoice() throws Exception {
        signIn("admin");
        // The search screen is opened directly with key 店, which matches three customers.
        CustomerSearchActivity found = open(CustomerSearchActivity.class, new Intent().putExtra("key", "店"));
        SuperRecyclerView list = list(found.getWindow().getDecorView());
        assertRows(list, 211L, 206L, 201L);
        found.findViewById(R.id.iv_filter).performClick();
        View filter = popup();
        tap(filter.findViewById(R.id.nnvi_cu_filter_type));
        row(list(popup()).getRecyclerView(), 2).performClick();
        tap(filter.findViewById(R.id.btn_confirm));
        // No customer under this key has the chosen type, so the list empties.
        assertRows(list);

        found.findViewById(R.id.iv_filter).performClick();
        // view_other is the area outside the panel. Closing the panel that way must drop the
        // unconfirmed state, so the type reads 全部 again and confirming sends no type, bringing the
        // three rows back.
        filter.findViewById(R.id.view_other).performClick();
        found.findViewById(R.id.iv_filter).performClick();
        assertEquals("全部", ((NormalNameValueItem) filter.findViewById(R.id.nnvi_cu_filter_type)).getContent());
        tap(filter.findViewById(R.id.btn_confirm));
        assertRows(list, 211L, 206L, 201L);
    }

    @Test
    public void aNextPageThatFailsHidesTheMoreProgress() throws Exception {
        signIn("admin");
        // Goods 1, spec 11, quantity 1, for customer 201. The order is saved nine times so that
        // customer's order list fills a first page of ten.
        OrderParamProd tee = new OrderParamProd();
        tee.setGoods_id_(1);
        tee.setId_(11);
        tee.setCart_number_(1);
        final OrderParam order = new OrderParam();
        order.setClient_id_(201L);
        order.setProductList(Collections.singletonList(tee));
        // done is checked on each result, so every save must succeed before the screens are
        // opened.
        for (int i = 0; i < 9; i++) assertTrue(await(cb -> YSSDK.getService(OrderService.class).saveOrder(order, cb)).done);
        final SuperRecyclerView orders = list(open(CustomerOrderActivity.class, new Intent().putExtra("id", 201L)).getWindow().getDecorView());
        // The key 1390000 matches every customer's phone, giving a full first page of ten.
        SuperRecyclerView found = list(open(CustomerSearchActivity.class, new Intent().putExtra("key", "1390000")).getWindow().getDecorView());
        assertRows(found, 212L, 211L, 210L, 209L, 208L, 207L, 206L, 205L, 204L, 203L);
        idleUntil(() -> orders.getAdapter().getItemCount() == 10);
        // Both first pages are loaded before the server stops, so only the next-page requests
        // fail.
        server.stop();
        for (final SuperRecyclerView list : Arrays.asList(orders, found)) {
            // Laying out row 9 asks each list for its next page. That request fails, and the
            // more-progress view must then be hidden.
            row(list.getRecyclerView(), 9);
            idleUntil(() -> list.getMoreProgressView().getVisibility() == View.GONE);
            // The message names which list kept its progress view.
            assertEquals(list == orders ? "orders" : "found", View.GONE, list.getMoreProgressView().getVisibility());
        }
    }

    @Test
    public void regionRowsShowTheGroupsOwnChoiceWhenReused() throws Exception {
        signIn("admin");
        AddNewCustomerActivity form = open(AddNewCustomerActivity.class, new Intent());
        // The regions come from the server, so the adapter gets the same groups the form would
        // show.
        List<CustomerAreaBean> regions = await((Call<List<CustomerAreaBean>>) cb -> YSSDK.getService(HomeService.class).getCustomerArea(cb)).data;
        final int[] groupClicks = new int[1];
        CustomerAreaChildAdapter tree = new CustomerAreaChildAdapter(regions, form);
        tree.setOnItemClickListener(new CustomerAreaChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int position) {
            }

            @Override
            public void onItemGroupClick(int groupPosition) {
                groupClicks[0]++;
            }
        });
        ExpandableListView parent = new ExpandableListView(form);
        // Group 0 is marked as selected, so its row must show the selected icon.
        tree.setSelect(0);
        View row = tree.getGroupView(0, false, null, parent);
        assertEquals("全部地区", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(row.findViewById(R.id.iv_select).isSelected());

        // Group 0's view is passed back as convertView for group 1. The adapter must set group 1's
        // own text and make its ll_area not clickable, so performClick returns false and no group
        // click is counted.
        row = tree.getGroupView(1, false, row, parent);
        assertEquals("浙江省", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(row.findViewById(R.id.ll_area).performClick());
        assertFalse(row.findViewById(R.id.ll_area).isClickable());
        assertEquals(0, groupClicks[0]);
    }

    @Test
    public void employeeWithoutTheCustomersRoleSeesTheNoPermissionPanel() throws Exception {
        // wangwu lacks the customers role, so the tab shows the no-permission panel instead of the
        // list.
        customersTab("wangwu");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_no_permission).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_have_permission).getVisibility());
    }

    @Test
    public void searchKeyShowsTheMatchingCustomers() throws Exception {
        customersTab("admin").findViewById(R.id.iv_search).performClick();
        SearchInputActivity input = (SearchInputActivity) next();
        ElroLorEditText edit = (ElroLorEditText) input.findViewById(R.id.edt_input);
        // Setting the key and sending the IME search action starts CustomerSearchActivity with
        // that key.
        edit.setText("店");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CustomerSearchActivity found = (CustomerSearchActivity) next();
        assertEquals("店", ((TextView) found.findViewById(R.id.tv_key_word)).getText().toString());
        assertRows(list(found.getWindow().getDecorView()), 211L, 206L, 201L);
    }

    @Test
    public void newCustomerIsCheckedSavedAndShownOnTheList() throws Exception {
        SuperRecyclerView list = list(customersTab("admin"));
        assertRows(list, 212L, 211L, 210L, 209L, 208L, 207L, 206L, 205L, 204L, 203L);
        tab.findViewById(R.id.tv_add).performClick();
        AddNewCustomerActivity add = (AddNewCustomerActivity) next();
        View save = add.findViewById(R.id.btn_save);
        // Tapping save on an empty form shows the name check first. Once a name is entered, the
        // type check follows; each check is a toast.
        tap(save);
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
        item(add, R.id.nnvi_cu_name).setContent("钱塘茶行");
        tap(save);
        assertEquals("请选择客户类型", ShadowToast.getTextOfLatestToast());

        tap(item(add, R.id.nnvi_cu_type));
        // Index 2 of the type picker is VIP客户.
        row(list(popup()).getRecyclerView(), 2).performClick();
        assertEquals("VIP客户", item(add, R.id.nnvi_cu_type).getContent());
        tap(item(add, R.id.nnvi_cu_area));
        final ExpandableListView tree = (ExpandableListView) popup().findViewById(R.id.expandable_list);
        // The region tree's adapter is set asynchronously, so the test waits for it before using
        // it.
        idleUntil(() -> tree.getExpandableListAdapter() != null);
        CustomerAreaChildAdapter regions = (CustomerAreaChildAdapter) tree.getExpandableListAdapter();
        assertEquals(2, regions.getGroupCount());
        // Child 1 of group 1 is built through the adapter and clicked directly. That click fills
        // the area field with 苏州市.
        regions.getChildView(1, 1, true, null, tree).findViewById(R.id.ll_area).performClick();
        assertEquals("苏州市", item(add, R.id.nnvi_cu_area).getContent());

        item(add, R.id.nnvi_cu_connectmen).setContent("钱老板");
        item(add, R.id.nnvi_cu_phone).setContent("1391234");
        tap(save);
        // A 7-digit number fails the phone check. After that, an address without a name part fails
        // the email check.
        assertEquals("请输入有效的联系人手机号码", ShadowToast.getTextOfLatestToast());
        item(add, R.id.nnvi_cu_phone).setContent("13912345678");
        item(add, R.id.nnvi_cu_email).setContent("qq.com");
        tap(save);
        assertEquals("请输入有效的邮箱", ShadowToast.getTextOfLatestToast());
        // The failed checks sent nothing: the server holds no customer with this name yet.
        assertTrue(serverCustomers("钱塘茶行").isEmpty());
        item(add, R.id.nnvi_cu_email).setContent("qian@qq.com");

        tap(item(add, R.id.nnvi_belong_employee));
        RecyclerView staff = (RecyclerView) popup().findViewById(R.id.recv_employee_list);
        // Laying out row 3 of the employee picker gives 张三's row. The names are in initial-letter
        // order (L, W, W, Z), and each row shows its letter in tv_header.
        View zhangsan = row(staff, 3);
        EmployeeListAdapter employees = (EmployeeListAdapter) staff.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < employees.getItemCount(); i++) names.add(employees.getItem(i).getName_());
        assertEquals(Arrays.asList("李四", "王经理", "王五", "张三"), names);
        assertEquals("张三", ((TextView) zhangsan.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Z", ((TextView) zhangsan.findViewById(R.id.tv_header)).getText().toString());
        zhangsan.performClick();
        assertEquals("张三", item(add, R.id.nnvi_belong_employee).getContent());

        tap(save);
        // The save finishes asynchronously, so the test waits until the screen is finishing before
        // reading its result code.
        idleUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        CustomerRankingBean saved = serverCustomers("钱塘茶行").get(0);
        assertEquals("VIP客户", saved.getClient_type_name_());
        // The saved customer has region 22 (the 苏州市 pick) and business user 102 (the 张三 pick).
        assertEquals(Long.valueOf(22), saved.getClient_region_id_());
        assertEquals(102, saved.getBusiness_user_id_());
        assertEquals("13912345678", saved.getPhone_());

        // The OK result is given to the home screen with the add screen's intent. The home list
        // then reloads with the new customer first, pushing 203 off the first page.
        shadowOf(home).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        assertRows(list, saved.getId_(), 212L, 211L, 210L, 209L, 208L, 207L, 206L, 205L, 204L);
    }

    @Test
    public void detailDialsAndOpensTheCustomersOrdersAndOrderingForThem() throws Exception {
        SuperRecyclerView list = list(customersTab("admin"));
        // Row 2 of the first page is customer 210.
        row(list.getRecyclerView(), 2).performClick();
        CustomerDetailActivity detail = (CustomerDetailActivity) next();
        assertEquals("吴中运动城", item(detail, R.id.nnvi_kehu_name).getContent());
        assertEquals("批发客户", item(detail, R.id.nnvi_kehu_type).getContent());
        assertEquals("苏州市", item(detail, R.id.nnvi_guishu_area).getContent());
        assertEquals("李四", item(detail, R.id.nnvi_employee).getContent());

        // With CALL_PHONE granted, tapping the phone starts ACTION_CALL for the customer's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.tv_phone).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000210", call.getDataString());

        tap(detail.findViewById(R.id.btn_look_order));
        CustomerOrderActivity orders = (CustomerOrderActivity) next();
        // Customer 210 has orders 310 and 322, in that order.
        assertRows(list(orders.getWindow().getDecorView()), 310L, 322L);

        tap(detail.findViewById(R.id.btn_daike));
        CustomerBuyGoodsActivity buy = (CustomerBuyGoodsActivity) next();
        // The ordering page is handed the customer as JSON that includes id_ 210.
        assertTrue(page(buy).loadClient().contains("\"id_\":210"));
    }

    @Test
    public void orderingForACustomerHandsThemToThePageAndItsScanList() throws Exception {
        SuperRecyclerView list = list(customersTab("admin"));
        // Row 9 of the first page is customer 203. Its bt_add opens ordering for that customer on
        // the ClientGoods page.
        row(list.getRecyclerView(), 9).findViewById(R.id.bt_add).performClick();
        CustomerBuyGoodsActivity buy = (CustomerBuyGoodsActivity) next();
        assertEquals(UrlConstants.BASE_WEBAPP_URL + "/ClientGoods", shadowOf((YSDHWebView) buy.findViewById(R.id.ysdh_webview)).getLastLoadedUrl());
        assertTrue(page(buy).loadClient().contains("\"id_\":203"));

        // A TYPE_JUMP to /CartScanList opens ScanOrderActivity and carries over both the customer
        // and the exInfo string.
        page(buy).jsCallAppParam(JsCallAppType.TYPE_JUMP, "{\"pathname\":\"/CartScanList\",\"exInfo\":\"scan\"}");
        ScanOrderActivity scan = (ScanOrderActivity) next();
        assertTrue(shadowOf((YSDHWebView) scan.findViewById(R.id.ysdh_webview)).getLastLoadedUrl().contains("/CartScanList"));
        assertTrue(page(scan).loadClient().contains("\"id_\":203"));
        assertEquals("scan", page(scan).loadExInfo());

        // Opened with no customer in the intent, the ordering screen finishes at once.
        assertTrue(open(CustomerBuyGoodsActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void regionPickerLoadsTheShippedRegionsAndReturnsThePick() throws Exception {
        signIn("admin");
        AddNewCustomerActivity form = open(AddNewCustomerActivity.class, new Intent());
        final BaseAddressModel[] picked = new BaseAddressModel[3];
        // The dialog opens on 江苏省 and 苏州市 with no district. The looper is then idled briefly so
        // the wheels can fill before use.
        RegionSelectBindDialog dialog = new RegionSelectBindDialog(form, "江苏省", "苏州市", null);
        dialog.setBindClickListener((province, city, district) -> {
            picked[0] = province;
            picked[1] = city;
            picked[2] = district;
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((AddressWheelView) popup().findViewById(R.id.cwv_district)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        popup().findViewById(R.id.but_confirm).performClick();
        assertEquals("江苏省", picked[0].getName());
        assertEquals("苏州市", picked[1].getName());
        assertEquals("吴中区", picked[2].getName());
        // Confirming passes all three picks to the listener and closes the popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void regionPickerStartsOnTheGivenDistrict() throws Exception {
        signIn("admin");
        final BaseAddressModel[] picked = new BaseAddressModel[3];
        // Given 相城区 as the district, confirming without moving any wheel returns that district.
        RegionSelectBindDialog dialog = new RegionSelectBindDialog(open(AddNewCustomerActivity.class, new Intent()), "江苏省", "苏州市", "相城区");
        dialog.setBindClickListener((province, city, district) -> picked[2] = district);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        popup().findViewById(R.id.but_confirm).performClick();
        assertEquals("相城区", picked[2].getName());
    }
}
