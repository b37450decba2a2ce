/*
 * Shows a full-screen drop-down filter where the user picks one customer area and one customer
 * type, then passes both picks to a listener on confirm. Two tab labels switch one shared adapter
 * between the area list and the type list. The integer selectType records which list the adapter
 * should hold and which field an item click writes to. Each list is fetched through HomeService
 * the first time its tab is shown and is kept for later openings. Picks stay in fields across
 * dismissals, and callers may seed them with setLastArea and setLastType before show.
 */
package com.elrolor.ysdinghuo.home.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.List;

public class CustomerFilterWindow {
    private Activity context;
    private ElroLorPopupWinow mWindow;
    private OnSelectListener onSelectListener;

    private View view;
    private TextView mTextViewTypeOne;
    private TextView mTextViewTypeTwo;
    private RecyclerView mRecyclerViewData;
    private TextView mTextViewCancel;
    private TextView mTextViewSure;
    private View viewOther;

    /**
     * Cached server lists; null or empty means not loaded yet, so the next time that tab is shown
     * a new request is made.
     */
    private List<CustomerAreaBean> customerAreaList;
    private List<CustomerTypeBean> customerTypeList;
    /**
     * Current picks are written straight from an item click, so cancelling or tapping outside does
     * not undo a click. Null means nothing picked, and is passed to the listener as is.
     */
    private CustomerAreaBean customerArea;
    private CustomerTypeBean customerType;
    // 1 = area tab, 2 = customer type tab
    private int selectType;
    /**
     * A single adapter serves both tabs; setDatas replaces its contents on each tab switch.
     */
    private CusGoodsFilterRightAdapter mAdapter;

    public CustomerFilterWindow(Activity context) {
        this.context = context;
        init();
    }

    public interface OnSelectListener {
        void onSelect(CustomerAreaBean customerArea, CustomerTypeBean customerType);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Builds the view, wires every click handler and creates the popup once, so each show call
     * reuses the same window and its state.
     */
    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.view_popup_customer_filter, null);
        mTextViewTypeOne = view.findViewById(R.id.tv_type_one);
        mTextViewTypeTwo = view.findViewById(R.id.tv_type_two);
        mRecyclerViewData = view.findViewById(R.id.recv_right_data);
        mTextViewCancel = view.findViewById(R.id.tv_cancel);
        mTextViewSure = view.findViewById(R.id.tv_confirm);
        viewOther = view.findViewById(R.id.view_other);


        // Starts on the area tab. The TextView selected state and selectType must change together,
        // since the tab handlers test the former and every other method tests the latter.
        mTextViewTypeOne.setSelected(true);
        this.selectType = 1;
        this.mAdapter = new CusGoodsFilterRightAdapter(context);
        mRecyclerViewData.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewData.setAdapter(mAdapter);


        // Cancel and the outside area only dismiss; they leave customerArea and customerType
        // untouched.
        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWindow != null) {
                    mWindow.dismiss();
                }
            }
        });
        viewOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWindow != null) {
                    mWindow.dismiss();
                }
            }
        });
        mTextViewTypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching away from the other tab, so repeated taps on the active
                // tab neither reload nor refetch.
                if (!mTextViewTypeOne.isSelected()) {
                    mTextViewTypeOne.setSelected(true);
                    mTextViewTypeTwo.setSelected(false);
                    selectType = 1;
                    if (customerAreaList != null && customerAreaList.size() > 0) {
                        mAdapter.setDatas(customerAreaList);
                        // Passes 0 when nothing is picked, otherwise the stored bean's id, so the
                        // adapter can highlight the matching row.
                        mAdapter.setSelectById(customerArea == null ? 0 : customerArea.getId());
                    } else {
                        getAreaList();
                    }
                }
            }
        });
        mTextViewTypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mTextViewTypeTwo.isSelected()) {
                    mTextViewTypeOne.setSelected(false);
                    mTextViewTypeTwo.setSelected(true);
                    selectType = 2;
                    if (customerTypeList != null && customerTypeList.size() > 0) {
                        mAdapter.setDatas(customerTypeList);
                        mAdapter.setSelectById(customerType == null ? 0 : customerType.getId());
                    } else {
                        getTypeList();
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast assumes the adapter holds the list that belongs to selectType, e.g.
                // selectType 1 with the area list loaded.
                if (selectType == 1) {
                    customerArea = (CustomerAreaBean) mAdapter.getData(position);
                } else {
                    customerType = (CustomerTypeBean) mAdapter.getData(position);
                }
            }
        });
        mTextViewSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the confirm tap does nothing, not even dismiss.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(customerArea, customerType);
                    if (mWindow != null) {
                        mWindow.dismiss();
                    }
                }
            }
        });

        // The popup fills its parent in both directions and wraps the inflated view.
        mWindow = new ElroLorPopupWinow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setCommonConfig(context, ElroLorPopupWinow.AnimaDirect.DIRECT_TOP_BOTTON, false);
    }

    /**
     * Opens the popup below the anchor, then fills the list for whichever tab was active when it
     * last closed, fetching only if that tab's cache is null or empty.
     */
    public void show(View view) {
        mWindow.showAsDropDown(view);
        if (selectType == 1) {
            if (customerAreaList != null && customerAreaList.size() != 0) {
                mAdapter.setDatas(customerAreaList);
                mAdapter.setSelectById(customerArea != null ? customerArea.getId() : 0);
            } else {
                getAreaList();
            }
        } else {
            if (customerTypeList != null && customerTypeList.size() != 0) {
                mAdapter.setDatas(customerTypeList);
                mAdapter.setSelectById(customerType != null ? customerType.getId() : 0);
            } else {
                getTypeList();
            }
        }
    }

    /**
     * Seeds the area pick. Call before show so the row is highlighted, because show reads this
     * field when filling the list.
     */
    public void setLastArea(CustomerAreaBean lastArea) {
        this.customerArea = lastArea;
    }

    public void setLastType(CustomerTypeBean lastType) {
        this.customerType = lastType;
    }

    /**
     * Requests customer types asynchronously and stores the result in customerTypeList.
     */
    private void getTypeList() {
        YSSDK.getService(HomeService.class).getCustomerType(new YRequestCallback<List<CustomerTypeBean>>() {
            @Override
            public void onSuccess(List<CustomerTypeBean> data) {
                customerTypeList = data;
                // The user may have switched tabs while the request was pending, so the adapter is
                // refreshed only if the type tab is still active; otherwise the cached list is
                // used on the next switch.
                if (selectType == 2) {
                    mAdapter.setDatas(data);
                    mAdapter.setSelectById(customerType != null ? customerType.getId() : 0);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Only a toast is shown. The cache stays empty, so the next tab switch or show
                // retries the request.
                ToastManager.getInstance().showToast(errorMessage);
            }

            @Override
            public void onException(Throwable e) {
                // Shows a fixed message instead of the exception text, and prints the stack trace
                // to standard error.
                ToastManager.getInstance().showToast("加载失败");
                e.printStackTrace();
            }
        });
    }


    /**
     * Follows the same pattern as getTypeList for areas: cache the result, and refresh the adapter
     * only when the area tab is still active.
     */
    private void getAreaList() {
        YSSDK.getService(HomeService.class).getCustomerArea(new YRequestCallback<List<CustomerAreaBean>>() {
            @Override
            public void onSuccess(List<CustomerAreaBean> data) {
                customerAreaList = data;
                if (selectType == 1) {
                    mAdapter.setDatas(data);
                    mAdapter.setSelectById(customerArea != null ? customerArea.getId() : 0);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                ToastManager.getInstance().showToast(errorMessage);
            }

            @Override
            public void onException(Throwable e) {
                ToastManager.getInstance().showToast("加载失败");
                e.printStackTrace();
            }
        });
    }


}
