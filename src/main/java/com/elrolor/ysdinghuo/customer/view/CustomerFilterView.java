/*
 * Builds a full-screen popup for picking one filter value for a customer list: customer type,
 * area, order status, payment status, or account status for any other mode. The constructor
 * inflates the layout, configures the PopupWindow and binds the views. show() then displays the
 * popup and calls initData, which picks the title, the list widget and the data source from the
 * mode fixed at construction. Type and area lists are fetched asynchronously from HomeService and
 * cached in fields, while the status lists are built locally once. An item tap dismisses the popup
 * and reports the chosen name and id through the listener the caller set, so set listeners and the
 * have_* flags before show().
 */
package com.elrolor.ysdinghuo.customer.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.customer.adapter.CustomerAreaAdapter;
import com.elrolor.ysdinghuo.customer.adapter.CustomerAreaChildAdapter;
import com.elrolor.ysdinghuo.customer.adapter.CustomerTypeAdapter;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerFilterView {
    /**
     * Mode values accepted as orderType. Any value other than these four falls through to the
     * account-status branch of initData.
     */
    public static final int type_kehu = 100;
    public static final int type_area = 101;
    public static final int type_order_status = 102;
    public static final int type_money_status = 103;

    private final Activity mContext;
    private View parentView;
    private PopupWindow mPopupWindow;
    private View view_other;

    private SuperRecyclerView super_recycle_view;

    private TextView ll_tv_title;


    private CustomerTypeAdapter adapter;
    private CustomerAreaAdapter customerAreaAdapter;
    /**
     * Fixed at construction, so every show() on one instance runs the same initData branch.
     */
    private final int curOrderType;
    private OnIdSelectListener idSelectListener;
    private OnStatusSelectListener statusSelectListener;
    /**
     * The list fields below are caches: once non-null, later show() calls reuse the same list
     * instances instead of fetching or rebuilding them.
     */
    private List<CustomerTypeBean> customerTypeBeanList;
    private ArrayList<CustomerAreaBean> customerStatusBeanList;
    private List<CustomerAreaBean> customerAreaBeanList;
    private ArrayList<CustomerAreaBean> customerOrderStatusBeanList;
    private ArrayList<CustomerAreaBean> customerMoneyBeanList;
    private String isSelect;

    private ExpandableListView expandable_list;
    private CustomerAreaChildAdapter customerAreaChildAdapter;

    /**
     * When true, area mode shows a two-level ExpandableListView instead of the flat recycler, and
     * the first fetched area entry is removed.
     */
    private boolean have_Area_child;
    /**
     * When true, the first fetched customer type is removed from the list.
     */
    private boolean have_all_grade;

    public CustomerFilterView(Activity mContext, int orderType, View parentView) {
        this.mContext = mContext;
        this.parentView = parentView;
        curOrderType = orderType;
        // Inflated with a null root because the view becomes the PopupWindow's content rather than
        // part of an existing hierarchy.
        View contentView = View.inflate(mContext, R.layout.view_customerfilter, null);

        initPopWindow(contentView);
        initContentView(contentView);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        super_recycle_view.setLayoutManager(linearLayoutManager);
        // Widens the load-more progress view to the full list width.
        super_recycle_view.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Created for every mode, including customer type, which installs its own adapter instead.
        customerAreaAdapter = new CustomerAreaAdapter(mContext);
        if (curOrderType == type_kehu) {
            ll_tv_title.setText("客户类型");
            adapter = new CustomerTypeAdapter(mContext);
            super_recycle_view.setAdapter(adapter);
            getTypeList();

        } else if (curOrderType == type_area) {
            ll_tv_title.setText("归属区域");
            // In the two-level case the recycler is hidden and gets no adapter; the expandable
            // list gets its adapter only when the fetch succeeds.
            if (isHave_Area_child()){
                expandable_list.setVisibility(View.VISIBLE);
                super_recycle_view.setVisibility(View.GONE);
            }else {
                super_recycle_view.setAdapter(customerAreaAdapter);
            }
            getAreaList();
        } else if (curOrderType == type_order_status) {
            ll_tv_title.setText("订单状态");
            customerAreaAdapter = new CustomerAreaAdapter(mContext);
            super_recycle_view.setAdapter(customerAreaAdapter);
            getOrderStatusList();
        } else if (curOrderType == type_money_status){
            ll_tv_title.setText("收款状态");
            customerAreaAdapter = new CustomerAreaAdapter(mContext);
            super_recycle_view.setAdapter(customerAreaAdapter);
            getMoneyStatusList();
        } else {
            ll_tv_title.setText("账号状态");
            customerAreaAdapter = new CustomerAreaAdapter(mContext);
            super_recycle_view.setAdapter(customerAreaAdapter);
            getStatusList();
        }

    }

    public void setView_other_tran() {
        // Makes the area around the list fully transparent. view_other is bound in the
        // constructor, so this works before show().
        view_other.setAlpha(0);
    }

    /**
     * Builds the fixed three-entry list once. A tap on position 2 reports that entry's name and
     * the status id "0" as a string.
     */
    private void getStatusList() {
        if (customerStatusBeanList == null) {
            customerStatusBeanList = new ArrayList<>();
            customerStatusBeanList.add(new CustomerAreaBean("3", "全部",true));
            customerStatusBeanList.add(new CustomerAreaBean("1", "启用",false));
            customerStatusBeanList.add(new CustomerAreaBean("0", "停用",false));
        }
        customerAreaAdapter.setDatas(customerStatusBeanList);
        customerAreaAdapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With no status listener set, taps do nothing and the popup stays open.
                if (statusSelectListener != null) {
                    mPopupWindow.dismiss();
                    statusSelectListener.onSelect(customerStatusBeanList.get(position).getName(), customerStatusBeanList.get(position).getStatus_id());
                }
            }
        });
    }

    /**
     * Seven fixed entries. An id may hold several codes joined by a comma, such as "21,31", and is
     * passed to the caller unchanged as one string.
     */
    private void getOrderStatusList() {
        if (customerOrderStatusBeanList == null) {
            customerOrderStatusBeanList = new ArrayList<>();
            customerOrderStatusBeanList.add(new CustomerAreaBean("0", "全部",true));
            customerOrderStatusBeanList.add(new CustomerAreaBean("21,31", "待审核",false));
            customerOrderStatusBeanList.add(new CustomerAreaBean("41", "待出库",false));
            customerOrderStatusBeanList.add(new CustomerAreaBean("61", "待发货",false));
            customerOrderStatusBeanList.add(new CustomerAreaBean("81", "待收货",false));
            customerOrderStatusBeanList.add(new CustomerAreaBean("100", "已完成",false));
            customerOrderStatusBeanList.add(new CustomerAreaBean("999", "已取消",false));
        }
        customerAreaAdapter.setDatas(customerOrderStatusBeanList);
        customerAreaAdapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (statusSelectListener != null) {
                    mPopupWindow.dismiss();
                    statusSelectListener.onSelect(customerOrderStatusBeanList.get(position).getName(), customerOrderStatusBeanList.get(position).getStatus_id());
                }
            }
        });
    }

    /**
     * Five fixed entries, handled the same way as the order-status list.
     */
    private void getMoneyStatusList(){
        if (customerMoneyBeanList == null) {
            customerMoneyBeanList = new ArrayList<>();
            customerMoneyBeanList.add(new CustomerAreaBean("0", "全部",true));
            customerMoneyBeanList.add(new CustomerAreaBean("1", "待收款",false));
            customerMoneyBeanList.add(new CustomerAreaBean("50", "部分收款",false));
            customerMoneyBeanList.add(new CustomerAreaBean("100", "已收款",false));
            customerMoneyBeanList.add(new CustomerAreaBean("999", "已取消",false));
        }

        customerAreaAdapter.setDatas(customerMoneyBeanList);
        customerAreaAdapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (statusSelectListener != null) {
                    mPopupWindow.dismiss();
                    statusSelectListener.onSelect(customerMoneyBeanList.get(position).getName(), customerMoneyBeanList.get(position).getStatus_id());
                }
            }
        });
    }

    /**
     * Uses the cached list if one exists; otherwise it starts an async fetch and returns at once.
     * The flat-mode click handler below is installed before the fetch completes and reads
     * customerAreaBeanList only when a tap happens.
     */
    private void getAreaList() {
        if (customerAreaBeanList != null) {
            customerAreaAdapter.setDatas(customerAreaBeanList);
        } else {
            YSSDK.getService(HomeService.class)
                    .getCustomerArea(new YRequestCallback<List<CustomerAreaBean>>() {
                        @Override
                        public void onSuccess(List<CustomerAreaBean> customerAreas) {
                            // customerAreas and the cache field point to the same list, so
                            // remove(0) also trims the cache. For example, fetched [A, B, C] is
                            // cached as [B, C], and group 0 is then B.
                            customerAreaBeanList = customerAreas;
                            if (isHave_Area_child()){
                                customerAreas.remove(0);
                                customerAreaChildAdapter = new CustomerAreaChildAdapter(customerAreaBeanList,mContext);
                                expandable_list.setGroupIndicator(null);
                                expandable_list.setAdapter(customerAreaChildAdapter);
                                // A child tap reports that child's name and id, and a group tap
                                // reports the group's own name and id. Only the id listener is
                                // notified.
                                customerAreaChildAdapter.setOnItemClickListener(new CustomerAreaChildAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int groupPosition, int childPosition) {
                                        if (idSelectListener != null) {
                                            mPopupWindow.dismiss();
                                            idSelectListener.onSelect( customerAreaBeanList.get(groupPosition).getChildren().get(childPosition).getName(), customerAreaBeanList.get(groupPosition).getChildren().get(childPosition).getId());
                                        }
                                    }

                                    @Override
                                    public void onItemGroupClick(int groupPosition) {
                                        if (idSelectListener != null) {
                                            mPopupWindow.dismiss();
                                            idSelectListener.onSelect( customerAreaBeanList.get(groupPosition).getName(), customerAreaBeanList.get(groupPosition).getId());
                                        }
                                    }
                                });
                            }else {
                                customerAreaAdapter.setDatas(customerAreaBeanList);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // On failure the cache stays null, so the next show() fetches again.
                            ToastManager.getInstance().showToast(msg);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            throwable.printStackTrace();
                            ToastManager.getInstance().showToast("获取归属区域失败");
                        }
                    });
        }
        // In flat mode the id listener takes precedence and receives the numeric id. If only a
        // status listener is set, it receives the entry's childIds string instead.
        if (!isHave_Area_child()){
            customerAreaAdapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (idSelectListener != null) {
                        mPopupWindow.dismiss();
                        idSelectListener.onSelect(customerAreaBeanList.get(position).getName(), customerAreaBeanList.get(position).getId());
                    }else if (statusSelectListener!= null){
                        mPopupWindow.dismiss();
                        // An empty childIds value is reported as null rather than passed through.
                        if (TextUtil.isNotEmpty(customerAreaBeanList.get(position).getChildIds())){
                            statusSelectListener.onSelect(customerAreaBeanList.get(position).getName(), customerAreaBeanList.get(position).getChildIds());
                        }else {
                            statusSelectListener.onSelect(customerAreaBeanList.get(position).getName(), null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same cache-or-fetch pattern as getAreaList. The first entry is removed only inside the fetch
     * callback, so a cached list that was already trimmed is not trimmed again on later shows.
     */
    private void getTypeList() {
        if (customerTypeBeanList != null) {
            adapter.setDatas(customerTypeBeanList);
        } else {
            YSSDK.getService(HomeService.class)
                    .getCustomerType(new YRequestCallback<List<CustomerTypeBean>>() {
                        @Override
                        public void onSuccess(List<CustomerTypeBean> customerTypeBeans) {
                            customerTypeBeanList = customerTypeBeans;
                            if (isHave_all_grade()){
                                // For example, fetched [X, Y, Z] becomes [Y, Z], so position 0 in
                                // the adapter maps to Y.
                                customerTypeBeanList.remove(0);
                            }
                            adapter.setDatas(customerTypeBeanList);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            ToastManager.getInstance().showToast(msg);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            throwable.printStackTrace();
                            ToastManager.getInstance().showToast("获取客户类型失败");
                        }
                    });
        }
        // Installed immediately, even while a fetch is still running. It reads the cache field at
        // tap time and notifies only the id listener.
        adapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (idSelectListener != null) {
                    mPopupWindow.dismiss();
                    idSelectListener.onSelect(customerTypeBeanList.get(position).getName(), customerTypeBeanList.get(position).getId());
                }
            }
        });
    }

    private void setListeners() {
        // A tap on the area outside the list dismisses the popup. Because show() calls this each
        // time, the listener is simply replaced.
        view_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

    }

    private void initContentView(View contentView) {
        view_other = contentView.findViewById(R.id.view_other);
        super_recycle_view = (SuperRecyclerView) contentView.findViewById(R.id.super_recycle_view);
        ll_tv_title = (TextView) contentView.findViewById(R.id.ll_tv_title);
        expandable_list = (ExpandableListView)contentView.findViewById(R.id.expandable_list);
    }

    /**
     * The popup fills the whole window in both dimensions and is focusable, so it takes key input
     * while shown. It slides in using the right-to-left animation style.
     */
    private void initPopWindow(View contentView) {
        mPopupWindow = new PopupWindow(mContext);
        parentView = parentView;
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popup_right_to_left_anim);
        // A color with zero alpha, so the background drawn behind the content is fully
        // transparent.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
    }


    /**
     * Shows the popup at the top of parentView's window and then reruns initData. Adapters and
     * click listeners are reinstalled on every call, while the cached lists are reused.
     */
    public void show() {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parentView, Gravity.TOP, 0, 0);
        }
        LoadingDialog.Build(mContext).setContent("正在获取");
        initData();
        setListeners();
    }

    public void setIdSelectListener(OnIdSelectListener idSelectListener) {
        this.idSelectListener = idSelectListener;
    }

    public void setStatusSelectListener(OnStatusSelectListener statusSelectListener) {
        this.statusSelectListener = statusSelectListener;
    }

    /**
     * Receives the display name and a numeric id; used by customer type and area selections.
     */
    public interface OnIdSelectListener {
        void onSelect(String s, long id);
    }

    public interface OnStatusSelectListener {
        /**
         * Receives the display name and an id as a string; used by the status lists, and by area
         * mode when only this listener is set.
         */
        void onSelect(String s, String id);
    }

    public boolean isHave_Area_child() {
        return have_Area_child;
    }

    /**
     * Read both in initData and in the fetch callback, so it must be set before show() to take
     * effect.
     */
    public void setHave_Area_child(boolean have_Area_child) {
        this.have_Area_child = have_Area_child;
    }

    public boolean isHave_all_grade() {
        return have_all_grade;
    }

    /**
     * Read only in the customer-type fetch callback, so it has no effect once the type list is
     * cached.
     */
    public void setHave_all_grade(boolean have_all_grade) {
        this.have_all_grade = have_all_grade;
    }

    public void setIsSelect(String isSelect){
        this.isSelect  = isSelect;
    }
}
