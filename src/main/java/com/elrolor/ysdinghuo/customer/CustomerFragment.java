/*
 * Shows the company's customer list. Each load goes through searchList, which first checks the
 * client permission and then asks CustomerService for one page. A pull refresh, a filter choice or
 * a return from adding a customer resets to page 1 and replaces the list, while scrolling to the
 * end fetches the next page and appends it. currentPage, pdlistbean and the adapter's data are
 * shared by all of these paths, and item clicks read pdlistbean by position, so it must stay in
 * step with what the adapter shows.
 */
package com.elrolor.ysdinghuo.customer;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.home.constant.UserPermissionConstant;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.SearchInputActivity;
import com.elrolor.ysdinghuo.customer.adapter.CustomerListAdapter;
import com.elrolor.ysdinghuo.customer.view.CustomerFragmentFilterView;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.utils.LogUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_fragment_customer)
public class CustomerFragment extends BaseFragment{

    @ViewInject(R.id.super_recycle_view)
    private SuperRecyclerView mSuperRecyclerView;
    @ViewInject(R.id.iv_search)
    private ImageView mImageViewSearch;
    @ViewInject(R.id.tv_title)
    private TextView mTextViewTitle;
    @ViewInject(R.id.ll_no_permission)
    private LinearLayout mLayoutNoPermission;
    @ViewInject(R.id.ll_have_permission)
    private LinearLayout mLayoutHavePermission;
    @ViewInject(R.id.tv_add)
    private TextView tv_add;
    @ViewInject(R.id.iv_filter)
    private ImageView  iv_filter;

    @ViewInject(R.id.tv_null)
    private TextView tv_null;

    @ViewInject(R.id.iv_setting)
    private ImageView iv_setting;
    private UserInfoBean userInfoBean;
    private CustomerFragmentFilterView customerFragmentFilterView;
    private CustomerListAdapter customerListAdapter;
    /**
     * Backing list for item clicks. It is replaced by a non-empty refresh and grown in place when
     * more pages load.
     */
    private List<CustomerRankingBean> pdlistbean;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Passed to searchList to choose whether a result replaces the list (refresh) or is appended
     * to it (more).
     */
    private final int TYPE_PULL_REFRESH = 1;//下拉刷新数据
    private final int TYPE_PULL_MORE = 2;//加载更多数据
    /**
     * Page number of the next request. Refresh, filter and add-customer paths set it back to 1,
     * and the more listener increments it before each follow-up request.
     */
    private int currentPage = 1;

    @Override
    public void init() {
        customerListAdapter = new CustomerListAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mSuperRecyclerView.setLayoutManager(linearLayoutManager);
        // Stretches the load-more progress view to the full list width.
        mSuperRecyclerView.getMoreProgressView().getLayoutParams().width= ViewGroup.LayoutParams.MATCH_PARENT;
        mSuperRecyclerView.setAdapter(customerListAdapter);
        currentPage = 1;
        // First load is page 1 with no type, region or login-status filter.
        searchList(currentPage, null,null,null,TYPE_PULL_REFRESH);
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                searchList(currentPage, null,null,null,TYPE_PULL_REFRESH);
                // The spinner is cleared after a fixed 2000 ms, whether or not the request has
                // answered by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSuperRecyclerView.setRefreshing(false);

                    }
                },2000);
            }
        };
        mSuperRecyclerView.setRefreshListener(refreshListener);
        bindEvents();
    }

    private void bindEvents() {
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 88 is matched in onActivityResult to reload the list after a
                // customer is added.
                startActivityForResult(new Intent(getActivity(),AddNewCustomerActivity.class),88);
            }
        });

        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter view is created once on first tap and reused after that, so it keeps
                // its selections between openings.
                if(customerFragmentFilterView == null){
                    customerFragmentFilterView = new CustomerFragmentFilterView(getActivity(),0,v);
                }
                customerFragmentFilterView.show();
                customerFragmentFilterView.setSelectLevel(1);
                customerFragmentFilterView.setSetContent(new CustomerFragmentFilterView.setContent(){
                    @Override
                    public void typeOrAreaContent(String nnviCuType_id,String nnviCuArea_id, String login_status_) {
                        currentPage = 1;
                        // A new filter choice restarts at page 1. The ids go into searchList's
                        // captured parameters, so later pages use the same filters.
                        searchList(currentPage,nnviCuType_id,nnviCuArea_id,login_status_, TYPE_PULL_REFRESH);
                    }

                    @Override
                    public void status(boolean isMine, String nnviCuOrderType_id, String nnviOrderPayType_id, String startTime, String endTime) {

                    }
                });
            }
        });


        customerListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes pdlistbean, which matches the adapter as long as both were
                // set from the same result.
                Intent intent = new Intent();
                intent.setClass(getActivity(),CustomerDetailActivity.class);
                intent.putExtra("CustomerListAllBean",pdlistbean.get(position));
                startActivity(intent);
            }
        });
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SettingActivity.class);
                // User info is handed to the settings screen as a Gson JSON string under the key
                // "userinfo".
                intent.putExtra("userinfo",new Gson().toJson(userInfoBean));
                startActivity(intent);
            }
        });
        mImageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchInputActivity.start(getActivity(), SearchInputActivity.TYPE_SEARCH_CUSTOMER,null);
            }
        });
    }

    /**
     * Loads one page with the given filters. type picks refresh or more handling. The filter
     * parameters are final so the more listener below can reuse them for the following pages.
     */
    private void searchList(final int page, final String client_type_id_, final String client_region_id_, final String login_status_, final int type){
        // User info is fetched again on every call, so a permission change takes effect on the
        // next load.
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null && (userInfoBean.havePermission(UserPermissionConstant.PERMISSION_CLIENT))){
            mLayoutHavePermission.setVisibility(View.VISIBLE);
            mLayoutNoPermission.setVisibility(View.GONE);
        }else{
            mLayoutHavePermission.setVisibility(View.GONE);
            mLayoutNoPermission.setVisibility(View.VISIBLE);
            // Without the client permission no request is sent and the list is left unchanged.
            return;
        }
        YSSDK.getService(CustomerService.class).searchCustomerList(page, client_type_id_, client_region_id_, login_status_, new YRequestCallback<GetCustomerListResult>() {
            @Override
            public void onSuccess(final GetCustomerListResult result) {
                if (type == TYPE_PULL_REFRESH){
                    // An empty refresh result shows the empty-state text and hides the list, but
                    // the adapter keeps its earlier data.
                    if (result.getData().size() > 0) {
                        pdlistbean = result.getData();
                        customerListAdapter.setDatas(result.getData());
                        tv_null.setVisibility(View.GONE);
                        mSuperRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                        mSuperRecyclerView.setVisibility(View.GONE);
                    }
                }else{//更多
                    // Appends to the list the adapter already holds and hands the same list back
                    // to the adapter.
                    pdlistbean.addAll(result.getData());
                    customerListAdapter.setDatas(pdlistbean);
                }
                // Paging goes on while fewer items are shown than the server's total. For example,
                // with a total of 45 and 20 per page, the counts 20 and 40 keep the listener, and
                // 45 removes it.
                if (customerListAdapter.getDatas().size() < result.getTotalResult()) {
                    // The listener is replaced after every successful load, so it always holds the
                    // latest result for the total comparison below.
                    mSuperRecyclerView.setupMoreListener(new OnMoreListener() {
                        @Override
                        public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                            mSuperRecyclerView.showMoreProgress();
                            // Page is advanced before the request. A failed request is not rolled
                            // back, so the next scroll asks for the page after it.
                            currentPage++;
                            searchList(currentPage, client_type_id_, client_region_id_, login_status_,TYPE_PULL_MORE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked 1000 ms after the request starts, not when the
                                    // response arrives. The progress view is hidden unless the
                                    // shown count is above the total.
                                    if (customerListAdapter.getDatas().size()
                                            > result.getTotalResult()) {
                                    } else {
                                        mSuperRecyclerView.hideMoreProgress();
                                    }
                                    LogUtils.e("result", "name3");
                                }
                            }, 1000);
                        }
                    }, 1);
                } else {
                    // Once every item is loaded, the progress view is hidden and the listener
                    // removed so that scrolling to the end fetches nothing more.
                    mSuperRecyclerView.hideMoreProgress();
                    mSuperRecyclerView.removeMoreListener();
                }
            }

            // A failed request or exception leaves the list, the refresh state and the
            // more-progress view as they were.
            @Override
            public void onFailed(int code, String message) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is refreshed from the stored user info each time the fragment resumes, so it
        // shows the current company name.
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null) {
            mTextViewTitle.setText(userInfoBean.getCompany_name_());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A customer was added, so the filter view is reset and the list reloads unfiltered from
        // page 1. This keeps the filter view's selections in step with the unfiltered request.
        if (requestCode == 88 && resultCode == getActivity().RESULT_OK) {
            currentPage = 1;
            if (customerFragmentFilterView !=null) {
                customerFragmentFilterView.resetFilter();
            }
            searchList(currentPage, null, null, null,TYPE_PULL_REFRESH);
        }
    }
}
