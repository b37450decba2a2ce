/*
 * Shows a paged ranking of customers by their ordering for a selected time range, customer area
 * and type, and sort direction. initViews reads an optional preset time filter from the launching
 * intent and attaches the list adapter. initData builds the preset time filters and triggers the
 * first load. bindEvents wires the preset-time popup, the custom date dialog, the area/type filter
 * window, the sort toggle and scroll-to-bottom paging. Every path ends in loadCustomerOrderData,
 * which reads the shared fields currentPage, customerAreaIds, customerTypeId and isUp; setDataView
 * then replaces the list for page 1 and appends for later pages.
 */
package com.elrolor.ysdinghuo.home;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.dialog.YunBaseDialog;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.constant.TimeFilterType;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.CustomerOrderListAdapter;
import com.elrolor.ysdinghuo.home.adapter.HomeSpinnerAdapter;
import com.elrolor.ysdinghuo.home.bean.TimeFilterBean;
import com.elrolor.ysdinghuo.home.view.CustomerFilterWindow;
import com.elrolor.ysdinghuo.widgets.TimeSelectorDialog;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TimeUtil;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_customer_order_list)
public class CustomerOrderRankingActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.ll_time_filter)
    private LinearLayout mLayoutTimeFilter;

    @ViewInject(R.id.ll_time_filter_two)
    private LinearLayout mLayoutTimeFilterTwo;

    @ViewInject(R.id.ll_customer_type)
    private LinearLayout mLayoutCustomerType;

    @ViewInject(R.id.recv_customer_ranking)
    private RecyclerView mRecyclerViewRanking;

    @ViewInject(R.id.rl_filter_view)
    private RelativeLayout mLayoutFilterView;
    @ViewInject(R.id.ll_null_data_two)
    private LinearLayout mLayoutNullData;

    @ViewInject(R.id.tv_time_filter)
    private TextView mTextViewTimeFilter;
    @ViewInject(R.id.tv_selected_params)
    private TextView mTextViewSelected;
    @ViewInject(R.id.tv_time_detail)
    private TextView mTextViewTimeDetail;

    @ViewInject(R.id.tv_order_amount)
    private TextView mTextViewAmount;
    @ViewInject(R.id.tv_order_count)
    private TextView mTextViewOrderCount;
    @ViewInject(R.id.tv_goods_count)
    private TextView mTextViewGoodsCount;

    @ViewInject(R.id.iv_change_sort_type)
    private ImageView mImageViewChangeSortType;
    @ViewInject(R.id.iv_customer_price_explain)
    private ImageView mImageRankingExplain;

    @ViewInject(R.id.ll_change_sort_type)
    private LinearLayout mLayoutChangeSort;

    /**
     * Created on the first tap of the customer-type row and reused afterwards, so its select
     * listener is registered only once.
     */
    private CustomerFilterWindow mFilterWindow;
    /**
     * Last area and type picked in the filter window; either may be null and both are handed back
     * to the window so it reopens with the previous choice.
     */
    private CustomerAreaBean mAreaBean;
    private CustomerTypeBean mTypeBean;
    private ElroLorPopupWinow mPopupWindow;
    private CustomerOrderListAdapter mAdapter;
    /**
     * Replaced with a new dialog on each tap of the custom time row.
     */
    private TimeSelectorDialog dialog;

    /**
     * The presets built in initData; the preset-time popup displays this list.
     */
    private List<TimeFilterBean> mTimeFilterList;
    /**
     * Current time filter; its type goes into every request, and the handlers dereference it, so
     * it must be set before any of them runs.
     */
    private TimeFilterBean mTimeFilterBean;


    /**
     * Page last requested; each filter or sort change resets it to 1, so setDataView replaces rows
     * instead of appending them.
     */
    private int currentPage;
    /**
     * Total row count reported by the server; paging stops once the adapter holds that many items.
     */
    private int currentTotal;
    /**
     * Area id string taken from the chosen area's getChildIds; null sends no area filter.
     */
    private String customerAreaIds;
    /**
     * 0 means no customer type filter.
     */
    private long customerTypeId;

    /**
     * True sorts ascending; as a field default it starts false.
     */
    private boolean isUp;
    /**
     * True while a request is in flight, so repeated scroll callbacks at the bottom do not request
     * the same next page twice.
     */
    private boolean isLoading;

    /**
     * Custom range in yyyy-MM-dd form; the values survive a switch to a preset, but
     * loadCustomerOrderData ignores them unless the type is customized.
     */
    private String mStartTimeStr;
    private String mEndTimeStr;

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
        if (getIntent() != null) {
            // A missing or 0 "type" extra leaves mTimeFilterBean null, and initData then falls
            // back to the this-week preset.
            int type = getIntent().getIntExtra("type", 0);
            String name = getIntent().getStringExtra("name");
            if (type != 0) {
                mTimeFilterBean = new TimeFilterBean(type, name);
            }
        }
        mAdapter = new CustomerOrderListAdapter(this);
        mRecyclerViewRanking.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewRanking.setAdapter(mAdapter);

    }

    @Override
    public void bindEvents() {

        mLayoutTimeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(mTimeFilterList);
            }
        });

        mLayoutTimeFilterTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports a start and end time in milliseconds through selectTime.
                dialog = new TimeSelectorDialog(CustomerOrderRankingActivity.this);
                dialog.setBindClickListener(new TimeSelectorDialog.BindClickListener() {
                    @Override
                    public void selectTime(long startTime, long endTime) {
                        // The label shows the range as yyyy.MM.dd, while the request uses
                        // yyyy-MM-dd. Both are formatted from the same millisecond values.
                        mTimeFilterBean = new TimeFilterBean(TimeFilterType.TIME_TYPE_CUSTOMIZED, "自定义");
                        mTextViewTimeDetail.setText(TimeUtil.format(startTime, "yyyy.MM.dd") + "-" + TimeUtil.format(endTime, "yyyy.MM.dd"));
                        mTextViewTimeFilter.setText(mTimeFilterBean.getName());
                        mStartTimeStr = TimeUtil.format(startTime, "yyyy-MM-dd");
                        mEndTimeStr = TimeUtil.format(endTime, "yyyy-MM-dd");
                        currentPage = 1;
                        loadCustomerOrderData(mTimeFilterBean.getType(), mStartTimeStr, mEndTimeStr, isUp);
                    }
                });
                // Seeds the dialog with the range text currently displayed, whether it came from a
                // preset or an earlier custom pick.
                dialog.setTime(mTextViewTimeDetail.getText().toString());
                dialog.show(CustomerOrderRankingActivity.this, getRootView());
            }
        });

        mLayoutCustomerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFilterWindow == null) {
                    mFilterWindow = new CustomerFilterWindow(CustomerOrderRankingActivity.this);
                    mFilterWindow.setOnSelectListener(new CustomerFilterWindow.OnSelectListener() {
                        @Override
                        public void onSelect(CustomerAreaBean areaBean, CustomerTypeBean typeBean) {
                            currentPage = 1;
                            mAreaBean = areaBean;
                            mTypeBean = typeBean;
                            // Four cases: both picked, area only, type only, or neither; the last
                            // case clears both filters.
                            if (areaBean != null && typeBean != null) {
                                // Id 0 on both the area and the type is shown as all customers,
                                // but the ids are still sent as picked.
                                if (areaBean.getId() == 0 && typeBean.getId() == 0) {
                                    mTextViewSelected.setText("全部客户");
                                } else {
                                    mTextViewSelected.setText(areaBean.getName() + "," + typeBean.getName());
                                }
                                customerAreaIds = areaBean.getChildIds();
                                customerTypeId = typeBean.getId();
                            } else if (areaBean != null) {
                                mTextViewSelected.setText(areaBean.getName());
                                customerAreaIds = areaBean.getChildIds();
                                customerTypeId = 0;
                            } else if (typeBean != null) {
                                mTextViewSelected.setText(typeBean.getName());
                                customerAreaIds = null;
                                customerTypeId = typeBean.getId();
                            } else {
                                mTextViewSelected.setText("全部客户");
                                customerAreaIds = null;
                                customerTypeId = 0;
                            }
                            // Reloads with the current time filter and the stored custom dates;
                            // the dates matter only when the filter is customized.
                            loadCustomerOrderData(mTimeFilterBean.getType(), mStartTimeStr, mEndTimeStr, isUp);
                        }
                    });
                }
                // Restores the previous selection each time the window opens, not only when it is
                // first created.
                mFilterWindow.setLastArea(mAreaBean);
                mFilterWindow.setLastType(mTypeBean);
                mFilterWindow.show(mLayoutFilterView);
            }
        });

        mRecyclerViewRanking.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: currentTotal 45 and 20 rows loaded, so reaching the bottom requests
                // page 2. Once 45 rows are held, scrolling requests nothing more.
                if (isSlideToBottom(recyclerView)) {
                    if (currentTotal > mAdapter.getItemCount() && !isLoading) {
                        currentPage++;
                        loadCustomerOrderData(mTimeFilterBean.getType(), mStartTimeStr, mEndTimeStr, isUp);
                    }
                }
            }
        });

        mLayoutChangeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the sort direction, swaps the arrow icon, and reloads from page 1.
                isUp = !isUp;
                if (isUp) {
                    mImageViewChangeSortType.setImageResource(R.mipmap.common_icon_sort_up);
                } else {
                    mImageViewChangeSortType.setImageResource(R.mipmap.common_icon_sort_down);
                }
                currentPage = 1;
                loadCustomerOrderData(mTimeFilterBean.getType(), mStartTimeStr, mEndTimeStr, isUp);
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImageRankingExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-button dialog that explains the ranking rule; the button only
                // dismisses it.
                View view = LayoutInflater.from(CustomerOrderRankingActivity.this).inflate(R.layout.view_dialog_customer_price_analyze, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                TextView textViewContent = (TextView) view.findViewById(R.id.tv_content);
                textView.setText("订货排行说明");
                textViewContent.setText("订货排行以客户实际支付金额进行排列");
                BaseDialogManager.getInstance().getBuilder(CustomerOrderRankingActivity.this)
                        .haveTitle(false)
                        .setMessageView(view)
                        .setRightButtonText("我知道了")
                        .setButtonType(YunBaseDialog.Builder.DialogType.TYPE_RIGHT_BLUE)
                        .setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Bottom is reached when visible height plus scroll offset meets the total range. Example:
     * extent 800, offset 1200, range 2000 gives true. A null view gives false, and content shorter
     * than the view gives true with offset 0.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        return recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange());

    }

    @Override
    public void initData() {
        // Order matters: index 1 is the this-week entry used as the default below.
        mTimeFilterList = new ArrayList<>();
        mTimeFilterList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_TODAY, "今日"));
        mTimeFilterList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_WEEK, "本周"));
        mTimeFilterList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_MONTH, "本月"));
        mTimeFilterList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_YEAR, "本年"));
        // A preset passed through the intent wins; otherwise this week is selected and loaded.
        if (mTimeFilterBean != null) {
            setTimeFilterRefreshData(mTimeFilterBean);
        } else {
            setTimeFilterRefreshData(mTimeFilterList.get(1));
        }
    }

    /**
     * 选择时间PopupWindows
     *
     * @param data 要显示的数据
     */
    private void showSelectTimeWindow(final List<TimeFilterBean> data) {
        // Builds a new popup on each call and replaces mPopupWindow, so the cancel and item
        // handlers dismiss only the latest one.
        View view = View.inflate(this, R.layout.view_popup_select_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.listview_popup);
        TextView textView = (TextView) view.findViewById(R.id.tv_popup_cancel);
        HomeSpinnerAdapter adapter = new HomeSpinnerAdapter(CustomerOrderRankingActivity.this);
        listView.setAdapter(adapter);
        adapter.setDatas(data);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then applies the tapped preset, which resets paging and
                // reloads.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                setTimeFilterRefreshData(data.get(position));
            }
        });
        mPopupWindow = new ElroLorPopupWinow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setCommonConfig(this, ElroLorPopupWinow.AnimaDirect.DIRECT_BOTTOM_TOP);
        mPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置类型筛选内容并且刷新数据
     *
     * @param timeFilterBean 对应的类型筛选Bean
     */
    private void setTimeFilterRefreshData(TimeFilterBean timeFilterBean) {
        // Any time-filter change restarts paging so the new results replace the old list.
        currentPage = 1;
        mTimeFilterBean = timeFilterBean;
        mTextViewTimeFilter.setText(mTimeFilterBean.getName());
        // Fills the detail label for the four presets only; any other type, such as a customized
        // one passed by the intent, leaves the label unchanged.
        if (mTimeFilterBean.getType() == TimeFilterType.TIME_TYPE_TODAY) {
            mTextViewTimeDetail.setText(TimeUtil.format(System.currentTimeMillis(), "yyyy.MM.dd"));
        } else if (mTimeFilterBean.getType() == TimeFilterType.TIME_TYPE_THIS_WEEK) {
            mTextViewTimeDetail.setText(YSDHUtil.getThisWeekData("yyyy.MM.dd"));
        } else if (mTimeFilterBean.getType() == TimeFilterType.TIME_TYPE_THIS_MONTH) {
            mTextViewTimeDetail.setText(YSDHUtil.getThisMonthData("yyyy.MM.dd"));
        } else if (mTimeFilterBean.getType() == TimeFilterType.TIME_TYPE_THIS_YEAR) {
            mTextViewTimeDetail.setText(YSDHUtil.getThisYearData("yyyy.MM.dd"));
        }
        // Preset types need no explicit dates, so null is passed; the server is given only the
        // type.
        loadCustomerOrderData(mTimeFilterBean.getType(), null, null, isUp);
    }

    /**
     * 获取数据
     *
     * @param type      时间
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param isAsc     排序方式
     */
    private void loadCustomerOrderData(int type, String startDate, String endDate, boolean isAsc) {
        String startTime = null;
        String endTime = null;
        // Dates are forwarded only for the customized type; any other type always sends null start
        // and end.
        if (type == TimeFilterType.TIME_TYPE_CUSTOMIZED) {
            startTime = startDate;
            endTime = endDate;
        }
        // Set before the call and cleared in both outcomes, which gates the scroll-paging check.
        isLoading = true;
        YSSDK.getService(HomeService.class).getCustomerOrderList(
                currentPage,
                customerAreaIds,
                customerTypeId,
                type,
                startTime,
                endTime,
                isAsc,
                new YRequestCallback<GetCustomerListResult>() {
                    @Override
                    public void onSuccess(GetCustomerListResult result) {
                        isLoading = false;
                        // Stored before the view is updated so the next scroll check compares
                        // against the new total.
                        currentTotal = result.getTotalResult();
                        setDataView(result);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        isLoading = false;
                        // Rolls back the page that was advanced for this request. Example: page 3
                        // fails, currentPage returns to 2, and the next bottom scroll asks for
                        // page 3 again.
                        if (currentPage > 1) currentPage--;
                        ToastManager.getInstance().showToast(message);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Exceptions reuse the failure path with code 0, so the loading flag and
                        // page rollback stay the same.
                        onFailed(0, "加载失败");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 查询更新页面
     *
     * @param result 查询的结果
     */
    private void setDataView(GetCustomerListResult result) {
        // A null result skips the summary and list updates, but the empty-state check below still
        // runs against the current adapter contents.
        if (result != null) {
            mTextViewOrderCount.setText(YSDHUtil.formatHomeNumber(result.getOrder_count_()));
            mTextViewAmount.setText(YSDHUtil.formatHomeNumber(result.getOrder_total_()));
            mTextViewGoodsCount.setText(YSDHUtil.formatHomeNumber(result.getProduct_count_()));
            // The overall order total is passed to the adapter before the rows are set or added.
            mAdapter.setOrderAmount(result.getOrder_total_());
            // Page 1 replaces the rows, because every filter or sort change resets currentPage to
            // 1. Later pages append.
            if (currentPage == 1) {
                mAdapter.setDatas(result.getData());
            } else {
                mAdapter.addDatas(result.getData());
            }
        }
        // The placeholder shows whenever the adapter ends up with no rows.
        if (mAdapter.getItemCount() == 0) {
            mLayoutNullData.setVisibility(View.VISIBLE);
        } else {
            mLayoutNullData.setVisibility(View.GONE);
        }
    }

    private View getRootView() {
        // This view anchors the preset-time popup and the custom time dialog.
        return findViewById(R.id.root_view);
    }
}
