/*
 * Robolectric tests for two home-screen list adapters. The first is a single-choice area filter
 * whose taps and select-by-id calls rewrite the selected flags on the very beans handed to
 * setDatas. The second is a ranking adapter that accepts null pages and shows each row's total as
 * a share of an order amount.
 */
package com.elrolor.ysdinghuo.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdinghuo.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeAdaptersTest {

    /**
     * One real activity is built per test instance and serves as the context for the adapters and
     * their parent layouts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void filterIsSingleChoiceWithAllAsIdZero() {
        List<CustomerAreaBean> areas = Arrays.asList(new CustomerAreaBean(0, "全部地区", true),
                new CustomerAreaBean(5, "华东", false), new CustomerAreaBean(6, "华南", false));
        final CusGoodsFilterRightAdapter adapter = new CusGoodsFilterRightAdapter(activity);
        adapter.setDatas(areas);
        final List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clicks.add(position);
            }
        });
        // Tapping row 2 marks only that bean, so the flags can be read straight from the list
        // given to setDatas.
        tap(adapter, 2);
        assertEquals("[false, false, true]", selected(areas));
        // Selecting by id 0 picks the "all" entry and clears the earlier tap, which shows the
        // choice stays single.
        adapter.setSelectById(0);
        assertEquals("[true, false, false]", selected(areas));
        tap(adapter, 0);
        // The listener only sees real taps, in tap order; setSelectById adds nothing here.
        assertEquals(Arrays.asList(2, 0), clicks);
        assertEquals("全部地区", adapter.getData(0).getName());
        CusGoodsFilterRightAdapter.FilterHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding row 0 after it was chosen shows the selection on the check image.
        assertEquals(true, holder.imageViewSelect.isSelected());
    }

    @Test
    public void rankingShowsShareAndTakesNullPages() {
        CustomerOrderListAdapter adapter = new CustomerOrderListAdapter(activity);
        // Null for both a fresh set and an added page leaves the count at zero rather than
        // failing.
        adapter.setDatas(null);
        adapter.addDatas(null);
        assertEquals(0, adapter.getItemCount());
        // Gson builds a bean with only order_total_ set, 250.
        adapter.addDatas(Arrays.asList(new Gson().fromJson("{\"order_total_\":250}", CustomerRankingBean.class)));
        adapter.setOrderAmount(1000);
        CustomerOrderListAdapter.RankingHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // 250 of an amount of 1000 is 0.25, shown with two decimals as "25.00%".
        assertEquals("25.00%", ((TextView) holder.itemView.findViewById(R.id.tv_percent)).getText().toString());
    }

    /**
     * Binds a fresh holder to the position and clicks its row view, driving the adapter's click
     * path without a RecyclerView.
     */
    private void tap(CusGoodsFilterRightAdapter adapter, int position) {
        CusGoodsFilterRightAdapter.FilterHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /**
     * Joins the flags with List.toString, e.g. "[true, false, false]", so a test compares them in
     * one string.
     */
    private static String selected(List<CustomerAreaBean> areas) {
        List<Boolean> states = new ArrayList<>();
        for (CustomerAreaBean area : areas) {
            states.add(area.isSelected());
        }
        return states.toString();
    }
}
