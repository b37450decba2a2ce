package com.elrolor.ysdinghuo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class OrderTest extends AppTestBase {

    private HomePageActivity home;

    private View ordersTab() throws Exception {
        // the JVM's first screen loads the resources for longer than StartActivity's 3 s timer
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().setContentView(R.layout.layout_activity_start);
        YSSDK.getService(CommonService.class).isFirstStart();
        launch();
        home = (HomePageActivity) next();
        home.findViewById(R.id.ll_nvg_2).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) return f.getView();
        }
        throw new AssertionError("no orders tab");
    }

    private static List<OrderBean> rows(View screen, int id) {
        return ((OrderListAdapter) ((SuperRecyclerView) screen.findViewById(id)).getAdapter()).getDatas();
    }

    private static List<Long> ids(List<OrderBean> rows) {
        List<Long> ids = new ArrayList<>();
        for (OrderBean o : rows) ids.add(o.getId_());
        return ids;
    }

    private static String month(OrderListAdapter adapter, int position) {
        return adapter.getOrder(position).getCreateTime().substring(0, 7);
    }

    private static String loadedUrl(Activity screen) {
        return shadowOf((YSDHWebView) screen.findViewById(R.id.ysdh_webview)).getLastLoadedUrl();
    }

    /** Nine more orders from the shop's order call, so that the list has a second page of 30. */
    private void addOrders() throws InterruptedException {
        final int[] saved = new int[1];
        for (int i = 0; i < 9; i++) {
            OrderParamProd product = new OrderParamProd();
            product.setGoods_id_(1);
            product.setId_(11);
            product.setCart_number_(1);
            OrderParam order = new OrderParam();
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
        assertEquals(9, saved[0]);
    }

    @Test
    public void ordersTabPagesByMonthAndARowOpensItsDetail() throws Exception {
        signIn("admin");
        addOrders();
        View tab = ordersTab();
        assertEquals(View.GONE, tab.findViewById(R.id.ll_no_permission).getVisibility());
        SuperRecyclerView list = (SuperRecyclerView) tab.findViewById(R.id.recv_data);
        idleUntil(() -> rows(tab, R.id.recv_data).size() == 30);
        list.getRecyclerView().scrollToPosition(29);
        idleUntil(() -> rows(tab, R.id.recv_data).size() == 31);
        assertEquals(31, new HashSet<>(ids(rows(tab, R.id.recv_data))).size());

        home.findViewById(R.id.ll_nvg_1).performClick();
        home.findViewById(R.id.ll_nvg_2).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        idleUntil(() -> rows(tab, R.id.recv_data).size() == 30);
        List<Long> ids = ids(rows(tab, R.id.recv_data));
        assertEquals(ids.size(), new HashSet<>(ids).size());

        OrderListAdapter adapter = (OrderListAdapter) list.getAdapter();
        RecyclerView.Adapter rows = adapter;
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(new FrameLayout(home), 0);
        View head = holder.itemView.findViewById(R.id.tv_head_time);
        int changed = 1;
        while (month(adapter, changed).equals(month(adapter, changed - 1))) changed++;
        rows.onBindViewHolder(holder, changed);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertEquals(month(adapter, changed), ((TextView) head).getText().toString());
        rows.onBindViewHolder(holder, changed + 1);
        assertEquals(View.GONE, head.getVisibility());
        rows.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, head.getVisibility());

        list.getRecyclerView().scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        Activity detail = next();
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(loadedUrl(detail).endsWith("/OrderDetail?order_=" + ids.get(0)));
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pick(String name) {
        RecyclerView choices = ((SuperRecyclerView) popup().findViewById(R.id.super_recycle_view)).getRecyclerView();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < choices.getChildCount(); i++) {
            View row = choices.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_content)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    private static void setDay(int picker, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) popup().findViewById(picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void filterNarrowsTheListToMineByStatusPaymentAndDates() throws Exception {
        signIn("admin");
        View tab = ordersTab();
        idleUntil(() -> rows(tab, R.id.recv_data).size() == 22);
        tab.findViewById(R.id.iv_filter).performClick();
        View filter = popup();
        filter.findViewById(R.id.iv_select).performClick();
        filter.findViewById(R.id.nnvi_cu_order_status).performClick();
        pick("待收货");
        filter.findViewById(R.id.nnvi_cu_fukuan_status).performClick();
        pick("已收款");
        filter.findViewById(R.id.tv_start_time).performClick();
        setDay(R.id.dp_start, -3);
        setDay(R.id.dp_end, 0);
        popup().findViewById(R.id.tv_confirm).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> rows(tab, R.id.recv_data).size() == 1);
        assertEquals("[304]", ids(rows(tab, R.id.recv_data)).toString());
    }

    @Test
    public void anEmployeeWithoutTheOrderRoleSeesTheNoPermissionPanel() throws Exception {
        UserInfoBean user = signIn("zhangsan");
        UserInfoUtil.saveUserInfo(new Gson().fromJson(new Gson().toJson(user).replace("1,3,4,6", "1,3,4"), UserInfoBean.class));
        View tab = ordersTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_no_permission).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.recv_data).getVisibility());
    }

    private static void search(Activity input, String key) {
        EditText edit = (EditText) input.findViewById(R.id.edt_input);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View row(Activity screen, int list, int position) {
        ShadowLooper.idleMainLooper();
        return ((SuperRecyclerView) screen.findViewById(list)).getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchOpensTheMatchingOrdersAndItsHistorySurvivesARestart() throws Exception {
        signIn("admin");
        ordersTab().findViewById(R.id.iv_search).performClick();
        Activity input = next();
        search(input, "西湖");
        final Activity results = next();
        assertEquals("西湖", ((TextView) results.findViewById(R.id.tv_key_word)).getText().toString());
        idleUntil(() -> rows(results.getWindow().getDecorView(), R.id.super_recycle_view).size() == 3);
        assertEquals("[301, 307, 319]", ids(rows(results.getWindow().getDecorView(), R.id.super_recycle_view)).toString());
        row(results, R.id.super_recycle_view, 1).findViewById(R.id.rl_item).performClick();
        assertTrue(loadedUrl(next()).endsWith("/OrderDetail?order_=307"));
        results.findViewById(R.id.ll_search).performClick();
        assertEquals("西湖", ((EditText) next().findViewById(R.id.edt_input)).getText().toString());
        assertTrue(input.isFinishing() && results.isFinishing());

        ordersTab().findViewById(R.id.iv_search).performClick();
        Activity later = next();
        RecyclerView history = (RecyclerView) later.findViewById(R.id.recv_history);
        ShadowLooper.idleMainLooper();
        assertEquals("西湖", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals("西湖", next().getIntent().getStringExtra("key"));
        later.findViewById(R.id.iv_clear2).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals("暂无搜索记录", ((TextView) later.findViewById(R.id.tv_history)).getText().toString());
        assertNull(ShareDataManager.getInstance().getPara("order_serach_history"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        search(later, "");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void searchResultsTakeTheMineFilterAndCustomerKeysHaveTheirOwnHistory() throws Exception {
        signIn("admin");
        final Activity results = open(OrderSearchActivity.class, new Intent().putExtra("key", "XS"));
        idleUntil(() -> rows(results.getWindow().getDecorView(), R.id.super_recycle_view).size() == 22);
        results.findViewById(R.id.iv_filter).performClick();
        popup().findViewById(R.id.iv_select).performClick();
        popup().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> rows(results.getWindow().getDecorView(), R.id.super_recycle_view).size() == 2);
        assertEquals("[304, 315]", ids(rows(results.getWindow().getDecorView(), R.id.super_recycle_view)).toString());

        SearchInputActivity.start(results, SearchInputActivity.TYPE_SEARCH_CUSTOMER, null);
        search(next(), "西湖");
        Activity customers = next();
        assertTrue(customers instanceof CustomerSearchActivity);
        assertEquals("西湖", customers.getIntent().getStringExtra("key"));
        assertEquals("[\"西湖\"]", ShareDataManager.getInstance().getPara("customer_serach_history"));
        assertNull(ShareDataManager.getInstance().getPara("order_serach_history"));
    }
}
