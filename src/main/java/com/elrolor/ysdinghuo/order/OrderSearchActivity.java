/*
 * A screen that lists sale orders matching a keyword passed in the "key" extra, with the same
 * paging and filter popup as the orders tab. initViews reads the keyword and sets up the list,
 * bindEvents wires the filter, refresh, search bar and back button, and initData fetches page 1.
 * getData sends currentPage, the filter fields and the keyword in one request. setOrderData picks
 * between the empty panel, replacing the rows and appending them, and arms load-more only while
 * the server total exceeds the rows held. Load-more raises currentPage before a request and
 * failure lowers it again, so that field must match the last page loaded.
 */
package com.elrolor.ysdinghuo.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.order.OrderService;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.SearchInputActivity;
import com.elrolor.ysdinghuo.customer.view.CustomerFragmentFilterView;
import com.elrolor.ysdinghuo.order.adapter.OrderListAdapter;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单搜索
 */
@ContentView(R.layout.layout_activity_order_search)
public class OrderSearchActivity extends BaseActivity {

    @ViewInject(R.id.tv_key_word)
    private TextView textViewKeyWord;
    @ViewInject(R.id.iv_filter)
    private ImageView mImageViewFilter;
    @ViewInject(R.id.super_recycle_view)
    private SuperRecyclerView recyclerViewList;
    @ViewInject(R.id.ll_search)
    private LinearLayout mLayoutSearch;
    @ViewInject(R.id.iv_back)
    private ImageView mImageViewBack;
    @ViewInject(R.id.ll_null_data)
    private LinearLayout mLayoutNullData;

    private OrderListAdapter mAdapter;
    /**
     * Search text from the launching intent; it is sent with every request and handed back to
     * SearchInputActivity for editing.
     */
    private String keyWord;
    /**
     * Page of the next or latest request, starting at 1; load-more raises it and a failed request
     * lowers it again.
     */
    private int currentPage;
    private boolean isMine;
    private String mOrderStatus;//订单状态
    private String mFinanceStatus;//付款状态
    private String mStartTimeStr;//开始时间
    private String mEndTimeStr;//结束时间
    private CustomerFragmentFilterView customerFragmentFilterView;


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
        if (getIntent()!=null){
            keyWord = getIntent().getStringExtra("key");
        }
        // The keyword label is only filled when a non-empty keyword arrived.
        if (TextUtil.isNotEmpty(keyWord)){
            textViewKeyWord.setText(keyWord);
        }

        mAdapter = new OrderListAdapter(this);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.setAdapter(mAdapter);
        // Hides the list's own loading view here; the first request is started later by initData.
        recyclerViewList.hideProgress();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mAdapter.getOrder(position) != null)
                    OrderDetailActivity.start(OrderSearchActivity.this, mAdapter.getOrder(position).getId_());
            }
        });

    }

    @Override
    public void bindEvents() {

        mImageViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框
                if(customerFragmentFilterView==null) {
                    customerFragmentFilterView = new CustomerFragmentFilterView(OrderSearchActivity.this, CustomerFragmentFilterView.type_order, v);
                }
                customerFragmentFilterView.show();
                customerFragmentFilterView.setSetContent(new CustomerFragmentFilterView.setContent() {
                    @Override
                    public void typeOrAreaContent(String nnviCuType_id, String nnviCuArea_id, String login_status_) {


                    }

                    @Override
                    public void status(boolean ismine, String nnvi_cu_order_status_id, String nnvi_cu_fukuan_status_id, String startTimeStr, String endTimeStr) {
                        //filter点击事件，更新数据
                        currentPage = 1;
                        // Unset status ids are sent as "0", while dates stay as given.
                        mOrderStatus = nnvi_cu_order_status_id == null ? "0" : nnvi_cu_order_status_id;
                        mFinanceStatus = nnvi_cu_fukuan_status_id == null ? "0" : nnvi_cu_fukuan_status_id;
                        mStartTimeStr = startTimeStr;
                        mEndTimeStr = endTimeStr;
                        isMine = ismine;
                        if (TextUtil.isNotEmpty(nnvi_cu_order_status_id)
                                ||TextUtil.isNotEmpty(nnvi_cu_fukuan_status_id)
                                ||TextUtil.isNotEmpty(mStartTimeStr)
                                ||TextUtil.isNotEmpty(mEndTimeStr) ){
                            mImageViewFilter.setSelected(true);
                        }else {
                            mImageViewFilter.setSelected(false);
                        }
                        getData();
                    }
                });


            }
        });
        recyclerViewList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 1 with the current keyword and filters kept.
                currentPage = 1;
                getData();
            }
        });

        mLayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reopens keyword entry with the current keyword and closes this screen, so a new
                // search starts a new results screen.
                SearchInputActivity.start(OrderSearchActivity.this, SearchInputActivity.TYPE_SEARCH_ORDER,keyWord);
                finish();
            }
        });
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks MActivityManager to close the SearchInputActivity entry too, so going back
                // leaves both the results and the input screens.
                MActivityManager.getInstance().delACT(SearchInputActivity.class);
                finish();
            }
        });

    }

    private void getData(){
        YSSDK.getService(OrderService.class).getSaleOrderList(currentPage,
                isMine,mStartTimeStr,mEndTimeStr,mOrderStatus,mFinanceStatus, keyWord,
                new YRequestCallback<GetOrderListResult>() {
            @Override
            public void onSuccess(GetOrderListResult result) {
                // The refresh spinner is stopped before the rows change, on every successful
                // response.
                recyclerViewList.setRefreshing(false);
                setOrderData(result);
            }

            @Override
            public void onFailed(int code, String message) {
                // Undoes a load-more increment so the next attempt requests the same page again;
                // page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage = currentPage - 1;
                }
                recyclerViewList.setRefreshing(false);
                recyclerViewList.hideMoreProgress();
                recyclerViewList.setLoadingMore(false);
            }

            @Override
            public void onException(Throwable throwable) {
                // Exceptions take the same rollback and spinner reset as a failure.
                onFailed(0, null);
            }
        });
    }

    private void setOrderData(GetOrderListResult result){
        // A total of 0 still replaces the rows with what came back, so results from an earlier
        // search or filter are cleared before the empty panel shows.
        if (result.getTotalResult()==0){
            mAdapter.setDatas(result.getData());
            mLayoutNullData.setVisibility(View.VISIBLE);
        }else {
            mLayoutNullData.setVisibility(View.GONE);
            // Uses this screen's own page counter, not the page in the result, to choose between
            // replacing and appending.
            if (currentPage==1){
                mAdapter.setDatas(result.getData());
            }else {
                mAdapter.addDatas(result.getData());
            }

        }
        // With a total of 25 and 20 rows held, load-more stays armed; once 25 rows are held it is
        // removed and its progress hidden. The threshold of 1 asks for more when the last item is
        // reached.
        if(result.getTotalResult()>mAdapter.getItemCount()){
            recyclerViewList.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                    currentPage = currentPage + 1;
                    getData();
                }
            }, 1);
        }else{
            recyclerViewList.removeMoreListener();
            recyclerViewList.hideMoreProgress();
        }
    }

    @Override
    public void initData() {

        // The first load always starts from page 1 with no filters set.
        currentPage = 1;
        getData();
    }

}
