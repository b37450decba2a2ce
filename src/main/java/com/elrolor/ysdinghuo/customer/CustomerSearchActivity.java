/*
 * Lists customers matching a keyword and optional type, area and login-status filters, loaded page
 * by page through CustomerService with the same replace-on-page-1, append-otherwise paging as the
 * order list. The keyword arrives in the key extra and is shown in the search bar; tapping the bar
 * hands it back to SearchInputActivity and closes this screen. The filter icon opens a
 * CustomerFragmentFilterView whose choices restart the list from page 1, and tapping a customer
 * opens CustomerDetailActivity with that row's bean.
 */
package com.elrolor.ysdinghuo.customer;

import android.content.Intent;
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
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.SearchInputActivity;
import com.elrolor.ysdinghuo.customer.adapter.CustomerListAdapter;
import com.elrolor.ysdinghuo.customer.view.CustomerFragmentFilterView;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 客户搜索
 */
@ContentView(R.layout.layout_activity_order_search)
public class CustomerSearchActivity extends BaseActivity {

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

    private CustomerListAdapter mAdapter;
    /**
     * Keyword from the key extra; it is sent with every request even when null or empty, only the
     * search-bar label is left unchanged then.
     */
    private String keyWord;
    private int currentPage;
    /**
     * Filter values set by the filter view; null until the user applies a filter, then sent with
     * every page request, including refreshes.
     */
    private String mTypeId;
    private String mAreaId;
    private String mLoginStatus;
    /**
     * Created on the first filter tap and reused afterwards, so its selections carry over between
     * openings.
     */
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
        keyWord = getIntent().getStringExtra("key");
        if (TextUtil.isNotEmpty(keyWord)) {
            textViewKeyWord.setText(keyWord);
        }
        mAdapter = new CustomerListAdapter(this);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.setAdapter(mAdapter);
    }

    @Override
    public void bindEvents() {
        mImageViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerFragmentFilterView == null) {
                    customerFragmentFilterView = new CustomerFragmentFilterView(CustomerSearchActivity.this, 0, v);
                }
                customerFragmentFilterView.show();
                // The select level and the callback are set again after each show; each new
                // callback replaces the previous one.
                customerFragmentFilterView.setSelectLevel(1);
                customerFragmentFilterView.setSetContent(new CustomerFragmentFilterView.setContent() {
                    @Override
                    public void typeOrAreaContent(String nnviCuType_id, String nnviCuArea_id, String login_status_) {
                        currentPage = 1;
                        mTypeId = nnviCuType_id;
                        mAreaId = nnviCuArea_id;
                        mLoginStatus = login_status_;
                        getData();
                    }

                    @Override
                    public void status(boolean isMine, String nnviCuOrderType_id, String nnviOrderPayType_id, String startTime, String endTime) {
                    }
                });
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
                Intent intent = new Intent(CustomerSearchActivity.this, CustomerDetailActivity.class);
                // The whole row bean goes into the intent as an extra, which needs it to be
                // Serializable or Parcelable.
                intent.putExtra("CustomerListAllBean", mAdapter.getItemData(position));
                startActivity(intent);
            }
        });
        mLayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes after starting the input screen, so a new search opens a
                // fresh instance carrying the new keyword.
                SearchInputActivity.start(CustomerSearchActivity.this, SearchInputActivity.TYPE_SEARCH_CUSTOMER, keyWord);
                finish();
            }
        });
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MActivityManager.getInstance().delACT(SearchInputActivity.class);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        currentPage = 1;
        getData();
    }

    private void getData() {
        YSSDK.getService(CustomerService.class).searchCustomerList(currentPage, mTypeId, mAreaId, mLoginStatus, keyWord,
                new YRequestCallback<GetCustomerListResult>() {
                    @Override
                    public void onSuccess(GetCustomerListResult result) {
                        recyclerViewList.setRefreshing(false);
                        if (currentPage == 1) {
                            mAdapter.setDatas(result.getData());
                        } else {
                            mAdapter.addDatas(result.getData());
                        }
                        mLayoutNullData.setVisibility(result.getTotalResult() == 0 ? View.VISIBLE : View.GONE);
                        // With 30 customers in total and 20 loaded, load-more is set up again;
                        // once 30 are loaded it is removed and its progress hidden. The 1 is
                        // passed as the library's load-more threshold.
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
                        // A failed later page steps currentPage back so the next load-more
                        // requests that same page again; page 1 stays 1.
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Exceptions share the failure cleanup of onFailed.
                        onFailed(0, null);
                    }
                });
    }
}
