/*
 * Shows one customer's orders as a paged list loaded through CustomerService, with
 * pull-to-refresh, load-more and a tap that opens an order's details. currentPage is shared by
 * refresh, load-more and the request callback: page 1 replaces the adapter data and any later page
 * is appended. initData starts the first load.
 */
package com.elrolor.ysdinghuo.customer;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.customer.adapter.CustomerOrderAdapter;
import com.elrolor.ysdinghuo.order.OrderDetailActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 客户的订单
 */
@ContentView(R.layout.layout_activity_customer_order)
public class CustomerOrderActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout tplTitle;
    @ViewInject(R.id.super_recycle_view)
    private SuperRecyclerView recyclerViewList;
    @ViewInject(R.id.ll_null_data)
    private LinearLayout mLayoutNullData;

    private CustomerOrderAdapter mAdapter;
    /**
     * Customer whose orders are listed, read from the long extra id; 0 when the extra is absent.
     */
    private long clientId;
    /**
     * Page to request, counted from 1; the callback reads it again to choose between replacing and
     * appending.
     */
    private int currentPage;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        clientId = getIntent().getLongExtra("id", 0);
        mAdapter = new CustomerOrderAdapter(this);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.setAdapter(mAdapter);
    }

    @Override
    public void bindEvents() {
        tplTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerViewList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes the adapter's loaded orders, and that order's id is
                // what the detail screen receives.
                OrderDetailActivity.start(CustomerOrderActivity.this, mAdapter.getItemData(position).getId_());
            }
        });
    }

    @Override
    public void initData() {
        currentPage = 1;
        getData();
    }

    private void getData() {
        YSSDK.getService(CustomerService.class).searchCustomerOrderList(currentPage, clientId,
                new YRequestCallback<GetOrderListResult>() {
                    @Override
                    public void onSuccess(GetOrderListResult result) {
                        recyclerViewList.setRefreshing(false);
                        if (currentPage == 1) {
                            mAdapter.setDatas(result.getData());
                        } else {
                            mAdapter.addDatas(result.getData());
                        }
                        // The empty view follows the server's total, not the number of rows
                        // received.
                        mLayoutNullData.setVisibility(result.getTotalResult() == 0 ? View.VISIBLE : View.GONE);
                        // Load-more stays armed while the server reports more orders than are
                        // loaded: with a total of 25 and 20 loaded it is set up again, and once
                        // all 25 are loaded it is removed and its spinner hidden. The 1 is passed
                        // as the library's load-more threshold.
                        if (result.getTotalResult() > mAdapter.getItemCount()) {
                            recyclerViewList.setupMoreListener(new OnMoreListener() {
                                @Override
                                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                                    currentPage = currentPage + 1;
                                    getData();
                                }
                            }, 1);
                        } else {
                            recyclerViewList.removeMoreListener();
                            recyclerViewList.hideMoreProgress();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        recyclerViewList.setRefreshing(false);
                        recyclerViewList.hideMoreProgress();
                        recyclerViewList.setLoadingMore(false);
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Exceptions get the same cleanup as a failed reply.
                        onFailed(0, null);
                    }
                });
    }
}
