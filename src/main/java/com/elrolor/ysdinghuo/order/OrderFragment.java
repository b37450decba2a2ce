/*
 * A tab fragment that lists sale orders page by page for users with the sale permission. Instead
 * of the list, it shows a no-permission panel when that permission is missing. getData sends one
 * request for the page in currentPage together with the current filter fields, and setOrderData
 * either replaces or extends the list. setOrderData then installs a load-more listener only while
 * the server total exceeds the rows held. Pull-to-refresh, the filter popup, returning to the tab
 * and load-more all reset or move currentPage before calling getData, so that field is shared
 * state every request depends on. The settings, search and order-detail screens are opened from
 * this list.
 */
package com.elrolor.ysdinghuo.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.home.constant.UserPermissionConstant;
import com.elrolor.ysdhlibrary.provider.order.OrderService;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.SearchInputActivity;
import com.elrolor.ysdinghuo.customer.view.CustomerFragmentFilterView;
import com.elrolor.ysdinghuo.order.adapter.OrderListAdapter;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单Frament
 */
@ContentView(R.layout.layout_fragment_order)
public class OrderFragment extends BaseFragment {

    @ViewInject(R.id.tv_title)
    private TextView mTextViewTitle;
    @ViewInject(R.id.iv_setting)
    private ImageView imageViewSetting;
    @ViewInject(R.id.recv_data)
    private SuperRecyclerView recyclerViewData;
    @ViewInject(R.id.ll_no_permission)
    private LinearLayout mLayoutNoPermission;

    @ViewInject(R.id.iv_search)
    private ImageView mImageViewSearch;
    @ViewInject(R.id.iv_filter)
    private ImageView iv_filter;
    @ViewInject(R.id.tv_null)
    private TextView tv_null;
    private OrderListAdapter mAdapter;

    private boolean isInit, isViewHint;

    /**
     * Carries the delayed refresh request: message 1 triggers getData on the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                getData();
            }
        }
    };
    @Override
    public void init() {

        // Views and listeners must exist before the first request, since getData and setOrderData
        // use recyclerViewData and mAdapter.
        initView();
        currentPage = 1;
        getData();
    }
    /**
     * Page number of the next or latest request, starting at 1; load-more raises it first, and a
     * failed request lowers it back.
     */
    private int currentPage;
    private boolean isMine;
    private String mOrderStatus;//订单状态
    private String mFinanceStatus;//付款状态
    private String mStartTimeStr;//开始时间
    private String mEndTimeStr;//结束时间
    /**
     * Refreshed from OAuthService in getData and onResume; the settings button sends it to
     * SettingActivity as JSON.
     */
    private UserInfoBean userInfoBean;
    private CustomerFragmentFilterView customerFragmentFilterView;

    private void setOrderData(GetOrderListResult result){

        // Branches on the page number the server reports in its result. Page 1 replaces the rows,
        // or shows the empty text when it has none, while any later page is appended.
        if(result.getCurrentPage()==1){
            if(result.getData().size()<=0){
                recyclerViewData.setVisibility(View.GONE);
                tv_null.setVisibility(View.VISIBLE);
            }else{
                recyclerViewData.setVisibility(View.VISIBLE);
                tv_null.setVisibility(View.GONE);
                mAdapter.setDatas(result.getData());
            }
        }else{
            mAdapter.addDatas(result.getData());
        }
        recyclerViewData.setRefreshing(false);
        // Load-more stays armed only while rows are missing; with a total of 25, 20 rows held
        // re-arms it, and after the next page brings 25 it is removed and its progress hidden. The
        // threshold of 1 asks for more when the last item is reached.
        if(result.getTotalResult()>mAdapter.getItemCount()){
            recyclerViewData.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                    // The page is raised before the request so getData fetches the next one;
                    // onFailed undoes this if the request fails.
                    currentPage = currentPage + 1;
                    getData();
                }
            }, 1);
        }else{
            recyclerViewData.removeMoreListener();
            recyclerViewData.hideMoreProgress();
        }
    }

    private void initView() {
        // Tells setUserVisibleHint that the views exist, so later tab switches may reload.
        isInit = true;
        mAdapter = new OrderListAdapter(getActivity());
        recyclerViewData.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewData.setAdapter(mAdapter);
        recyclerViewData.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetFilter();
                currentPage = 1;
                // Dropping any pending message first means repeated pulls within the 1 second
                // delay end in a single request for page 1.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 1000);

            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Only opens the detail screen when the adapter has an order at that position,
                // using its id.
                if(mAdapter.getOrder(position)!=null)
                    OrderDetailActivity.start(getActivity(),mAdapter.getOrder(position).getId_());
            }
        });
        imageViewSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SettingActivity.class);
                intent.putExtra("userinfo",new Gson().toJson(userInfoBean));
                startActivity(intent);
            }
        });
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框
                if(customerFragmentFilterView==null) {
                    customerFragmentFilterView = new CustomerFragmentFilterView(getActivity(), CustomerFragmentFilterView.type_order, v);
                }
                customerFragmentFilterView.show();
                customerFragmentFilterView.setSetContent(new CustomerFragmentFilterView.setContent() {
                    @Override
                    public void typeOrAreaContent(String nnviCuType_id, String nnviCuArea_id, String login_status_) {


                    }

                    @Override
                    public void status(boolean ismine, String nnvi_cu_order_status_id, String nnvi_cu_fukuan_status_id, String startTimeStr, String endTimeStr) {
                        //filter点击事件，更新数据
                        //是否时为我创建的订单;
                        currentPage = 1;
                        // Status ids left unset by the popup are sent as "0", while empty dates
                        // are passed on unchanged.
                        mOrderStatus = nnvi_cu_order_status_id == null ? "0" : nnvi_cu_order_status_id;
                        mFinanceStatus = nnvi_cu_fukuan_status_id == null ? "0" : nnvi_cu_fukuan_status_id;
                        mStartTimeStr = startTimeStr;
                        mEndTimeStr = endTimeStr;
                        // Filtered results always restart from page 1.
                        isMine = ismine;
                        getData();
                    }
                });
            }
        });
        mImageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchInputActivity.start(getActivity(), SearchInputActivity.TYPE_SEARCH_ORDER,null);
            }
        });

    }

    private void getData() {
        // User info is read again on every request so the permission check follows the current
        // login.
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean!=null&&userInfoBean.havePermission(UserPermissionConstant.PERMISSION_SALE)){
            recyclerViewData.setVisibility(View.VISIBLE);
            tv_null.setVisibility(View.GONE);
            mLayoutNoPermission.setVisibility(View.GONE);
            // The keyword argument is null here, so this tab lists orders by the filters alone.
            YSSDK.getService(OrderService.class).getSaleOrderList(currentPage,
                    isMine,mStartTimeStr,mEndTimeStr,mOrderStatus,mFinanceStatus,null,
                    new YRequestCallback<GetOrderListResult>() {
                        @Override
                        public void onSuccess(GetOrderListResult result) {

                            setOrderData(result);
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // Rolls back a load-more increment so the next attempt asks for the
                            // same page; page 1 never drops below 1.
                            if (currentPage > 1) {
                                currentPage = currentPage - 1;
                            }
                            recyclerViewData.setRefreshing(false);
                            recyclerViewData.hideMoreProgress();
                            recyclerViewData.setLoadingMore(false);
                            ToastManager.getInstance().showToast(message);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            // Network exceptions reuse the failure path with a fixed message.
                            onFailed(0, "暂无法加载数据，请稍后重试");
                        }
                    });
        }else{
            //没有权限
            recyclerViewData.setVisibility(View.GONE);
            tv_null.setVisibility(View.GONE);
            mLayoutNoPermission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean!=null){
            // The title shows the company name from the stored user info each time the fragment
            // resumes.
            mTextViewTitle.setText(userInfoBean.getCompany_name_());
        }
    }

    private void resetFilter() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isViewHint records that the tab was hidden. On return, with the views built by init, the
        // list reloads from page 1; the first showing does nothing here, since init loads the data
        // itself.
        if (isVisibleToUser){
            if (isInit){
                if (isViewHint){
                    currentPage = 1;
                    getData();
                }
            }
            isViewHint = false;
        }else {
            isViewHint = true;
        }

    }
}
