/*
 * Shows a paged ranking of goods sales for a chosen time window, with optional customer area and
 * goods type filters and a sort direction. initViews reads an optional preset time filter from the
 * intent and attaches the adapter, bindEvents wires the time popup, custom date dialog, filter
 * window, scroll paging and sort toggle, and initData builds the four presets and starts the first
 * load. initData needs initViews to have run first, because it reads the filter taken from the
 * intent. Every trigger resets or advances currentPage and calls loadGoodsSaleList. That method
 * sends the shared filter fields to HomeService and passes the reply to setDataView, which
 * replaces the list on page 1 and appends on later pages.
 */
package com.elrolor.ysdinghuo.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.constant.TimeFilterType;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.GoodsSaleListAdapter;
import com.elrolor.ysdinghuo.home.adapter.HomeSpinnerAdapter;
import com.elrolor.ysdinghuo.home.bean.TimeFilterBean;
import com.elrolor.ysdinghuo.home.view.GoodsSaleFilterWindow;
import com.elrolor.ysdinghuo.widgets.TimeSelectorDialog;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TimeUtil;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_goods_sale_list)
public class GoodsSaleListActivity extends BaseActivity{

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.rl_filter_view)
    private RelativeLayout mLayoutFilterView;
    @ViewInject(R.id.tv_time_filter)
    private TextView mTextViewTimeFilter;
    @ViewInject(R.id.ll_time_filter)
    private LinearLayout mLayoutTimeFilter;
    @ViewInject(R.id.tv_time_detail)
    private TextView mTextViewTimeDetail;
    @ViewInject(R.id.ll_time_filter_two)
    private LinearLayout mLayoutTimeFilterTwo;
    @ViewInject(R.id.tv_selected_params)
    private TextView mTextViewSelected;
    @ViewInject(R.id.ll_goods_type)
    private LinearLayout mLayoutGoodsType;
    @ViewInject(R.id.recv_sale_ranking)
    private RecyclerView mRecyclerViewRanking;
    @ViewInject(R.id.tv_sale_amount)
    private TextView mTextViewSaleAmount;
    @ViewInject(R.id.tv_sale_count)
    private TextView mTextViewSaleCount;
    @ViewInject(R.id.ll_null_data_two)
    private LinearLayout mLayoutNullData;
    @ViewInject(R.id.ll_change_sort_type)
    private LinearLayout mLayoutChangeSort;
    @ViewInject(R.id.iv_change_sort_type)
    private ImageView mImageViewChangeSortType;

    /**
     * The active time filter, whose type goes with every request. initViews sets it from the
     * intent when the type extra is nonzero, otherwise initData sets it, and later the popup or
     * the custom dialog replaces it.
     */
    private TimeFilterBean mTimeFilterBean;
    private TimeSelectorDialog dialog;
    private List<TimeFilterBean> mTimeFilterList;
    private GoodsSaleFilterWindow mFilterWindow;
    private GoodsTypeBean mGoodsType;
    private CustomerAreaBean mCustomerArea;
    /**
     * Page number of the last request. It is reset to 1 whenever a filter or the sort changes,
     * raised by scroll paging, and lowered again on failure; setDataView uses it to choose between
     * replacing and appending.
     */
    private int currentPage;
    private ElroLorPopupWinow mPopupWindow;
    private GoodsSaleListAdapter mAdapter;
    /**
     * Total result count from the last successful reply; scroll paging only asks for more while
     * this exceeds the items the adapter holds.
     */
    private int currentTotal;
    /**
     * Child id strings from the chosen area and goods type, sent as request parameters; each is
     * null when that side of the filter is not chosen.
     */
    private String customerAreaIds;
    private String goodsTypeIds;
    /**
     * Dash-formatted bounds of the last custom range. loadGoodsSaleList only sends them for the
     * customized type, so a stale range left here has no effect after switching to a preset.
     */
    private String mStartTimeStr;
    private String mEndTimeStr;

    /**
     * Sort direction sent as isAsc; it starts false, so requests are made with isAsc false until
     * the toggle is pressed.
     */
    private boolean isUp;
    /**
     * Set just before each request and cleared in both callbacks, so repeated scroll events at the
     * bottom cannot request the next page twice while one is in flight.
     */
    private boolean isLoading;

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
        // When the type extra is missing it reads as 0, which leaves mTimeFilterBean null so
        // initData falls back to the this-week preset.
        if (getIntent() != null) {
            int type = getIntent().getIntExtra("type", 0);
            String name = getIntent().getStringExtra("name");
            if (type != 0) {
                mTimeFilterBean = new TimeFilterBean(type, name);
            }
        }

        mAdapter = new GoodsSaleListAdapter(this);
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
                // A new dialog is built on each click and prefilled from the range currently shown
                // in the detail text.
                dialog = new TimeSelectorDialog(GoodsSaleListActivity.this);
                dialog.setBindClickListener(new TimeSelectorDialog.BindClickListener() {
                    @Override
                    public void selectTime(long start, long end) {
                        // 999 marks a custom time range
                        mTimeFilterBean = new TimeFilterBean(TimeFilterType.TIME_TYPE_CUSTOMIZED, "自定义");
                        // The label uses dotted dates while the stored request bounds use dashes,
                        // so the two formats must be kept apart.
                        mTextViewTimeDetail.setText(TimeUtil.format(start, "yyyy.MM.dd") + "-" + TimeUtil.format(end, "yyyy.MM.dd"));
                        mTextViewTimeFilter.setText(mTimeFilterBean.getName());
                        mStartTimeStr = TimeUtil.format(start, "yyyy-MM-dd");
                        mEndTimeStr = TimeUtil.format(end, "yyyy-MM-dd");
                        // Page 1 makes setDataView replace the list instead of appending to it.
                        currentPage = 1;
                        loadGoodsSaleList(mTimeFilterBean.getType(), mStartTimeStr, mEndTimeStr, isUp);
                    }
                });
                dialog.setTime(mTextViewTimeDetail.getText().toString());
                dialog.show(GoodsSaleListActivity.this, getRootView());
            }
        });

        mLayoutGoodsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter window is created once and reused, so its listener is only registered
                // at creation.
                if (mFilterWindow == null){
                    mFilterWindow = new GoodsSaleFilterWindow(GoodsSaleListActivity.this);
                    mFilterWindow.setOnSelectListener(new GoodsSaleFilterWindow.OnSelectListener() {
                        @Override
                        public void onSelect(CustomerAreaBean customer, GoodsTypeBean goods) {
                            currentPage = 1;
                            mCustomerArea = customer;
                            mGoodsType = goods;
                            // When both sides are chosen, both id strings are sent even if both
                            // ids are 0, which only changes the label to the all-goods text. When
                            // one side is null, that side's ids are cleared.
                            if (customer != null && goods != null){
                                if (customer.getId() == 0 && goods.getId() == 0){
                                    mTextViewSelected.setText("全部商品");
                                }else{
                                    mTextViewSelected.setText(customer.getName() + "," + goods.getName());
                                }
                                customerAreaIds = customer.getChildIds();
                                goodsTypeIds = goods.getChildren_ids_();
                            }else if (customer != null){
                                mTextViewSelected.setText(customer.getName());
                                customerAreaIds = customer.getChildIds();
                                goodsTypeIds = null;
                            }else if (goods !=null){
                                mTextViewSelected.setText(goods.getName());
                                customerAreaIds = null;
                                goodsTypeIds = goods.getChildren_ids_();
                            }else {
                                mTextViewSelected.setText("全部商品");
                                customerAreaIds = null;
                                goodsTypeIds = null;
                            }

                            loadGoodsSaleList(mTimeFilterBean.getType(), mStartTimeStr, mEndTimeStr, isUp);
                        }
                    });
                }

                // The previous selection is restored into the reused window before it is shown.
                mFilterWindow.setLastArea(mCustomerArea);
                mFilterWindow.setLastType(mGoodsType);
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
                // For example, with a total of 45 and 20 items held, reaching the bottom requests
                // page 2; at 40 items it requests page 3; at 45 items no further request is made.
                if (isSlideToBottom(recyclerView)) {
                    if (currentTotal > mAdapter.getItemCount() && !isLoading) {
                        currentPage++;
                        loadGoodsSaleList(mTimeFilterBean.getType(), mStartTimeStr, mEndTimeStr, isUp);
                    }
                }
            }
        });

        mLayoutChangeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the direction swaps the icon and reloads from page 1, because the order
                // of every page changes.
                isUp = !isUp;
                if (isUp){
                    mImageViewChangeSortType.setImageResource(R.mipmap.common_icon_sort_up);
                }else {
                    mImageViewChangeSortType.setImageResource(R.mipmap.common_icon_sort_down);
                }
                currentPage = 1;
                loadGoodsSaleList(mTimeFilterBean.getType(), mStartTimeStr, mEndTimeStr, isUp);
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The viewport bottom is at or past the end of the content. For example, a range of 2000, an
     * extent of 800 and an offset of 1200 gives 2000 >= 2000, which is true. A null view counts as
     * not at the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void initData() {
        //初始化筛选时间
        mTimeFilterList = new ArrayList<>();
        // The order matters: index 1, this week, is the default used below.
        mTimeFilterList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_TODAY, "今日"));
        mTimeFilterList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_WEEK, "本周"));
        mTimeFilterList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_MONTH, "本月"));
        mTimeFilterList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_YEAR, "本年"));

        if (mTimeFilterBean != null) {
            setTimeFilterRefreshData(mTimeFilterBean);
        } else {
            setTimeFilterRefreshData(mTimeFilterList.get(1));
        }
    }

    /**
     * Builds a fresh bottom popup on every call. mPopupWindow always points to the latest one,
     * which both the cancel button and the item clicks dismiss.
     */
    private void showSelectTimeWindow(final List<TimeFilterBean> data) {
        //初始化popupWindow
        View contentView = View.inflate(this, R.layout.view_popup_select_listview, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listview_popup);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_popup_cancel);

        HomeSpinnerAdapter adapter = new HomeSpinnerAdapter(this);
        listView.setAdapter(adapter);
        adapter.setDatas(data);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                }

                // The chosen preset comes from the same list the adapter shows, matched by
                // position.
                setTimeFilterRefreshData(data.get(position));
            }
        });

        // The popup fills the width and wraps its height, anchored to the bottom of the root view
        // with a bottom-to-top animation.
        mPopupWindow = new ElroLorPopupWinow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setCommonConfig(this, ElroLorPopupWinow.AnimaDirect.DIRECT_BOTTOM_TOP);
        mPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Applies a preset: it resets paging, updates the label, and fills the detail text from the
     * matching date helper. The customized type has no branch here, so it leaves the detail text
     * unchanged. It passes null dates because presets are defined by their type alone.
     */
    private void setTimeFilterRefreshData(TimeFilterBean bean) {
        currentPage = 1;
        mTimeFilterBean = bean;
        mTextViewTimeFilter.setText(mTimeFilterBean.getName());

        if (mTimeFilterBean.getType() == TimeFilterType.TIME_TYPE_TODAY) {
            mTextViewTimeDetail.setText(TimeUtil.format(System.currentTimeMillis(), "yyyy.MM.dd"));
        } else if (mTimeFilterBean.getType() == TimeFilterType.TIME_TYPE_THIS_WEEK) {
            mTextViewTimeDetail.setText(YSDHUtil.getThisWeekData("yyyy.MM.dd"));
        } else if (mTimeFilterBean.getType() == TimeFilterType.TIME_TYPE_THIS_MONTH) {
            mTextViewTimeDetail.setText(YSDHUtil.getThisMonthData("yyyy.MM.dd"));
        } else if (mTimeFilterBean.getType() == TimeFilterType.TIME_TYPE_THIS_YEAR) {
            mTextViewTimeDetail.setText(YSDHUtil.getThisYearData("yyyy.MM.dd"));
        }

        loadGoodsSaleList(mTimeFilterBean.getType(), null, null, isUp);
    }

    /**
     * Builds and sends the request using the shared page, area ids, type ids and sort. The dates
     * are dropped unless the type is customized, so a this-week load sends null for both even if
     * custom strings are stored.
     */
    private void loadGoodsSaleList(int type, String startDate, String endDate, boolean isAsc) {
        // explicit start and end dates are only sent for a custom range
        String startTime = null;
        if (type == TimeFilterType.TIME_TYPE_CUSTOMIZED) {
            startTime = startDate;
        }
        String endTime = null;
        if (type == TimeFilterType.TIME_TYPE_CUSTOMIZED) {
            endTime = endDate;
        }
        isLoading = true;
        YSSDK.getService(HomeService.class)
                .getGoodsSaleList(currentPage, customerAreaIds, goodsTypeIds, type, startTime, endTime, isAsc,
                        new YRequestCallback<GetGoodsSaleListResult>() {
                    @Override
                    public void onSuccess(GetGoodsSaleListResult result) {
                        isLoading = false;
                        currentTotal = result.getTotalResult();
                        setDataView(result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        isLoading = false;
                        // Rolling the page back makes the next bottom scroll retry the same page.
                        // Page 1 is never lowered.
                        if (currentPage > 1) currentPage--;
                        ToastManager.getInstance().showToast(msg);
                    }

                    @Override
                    public void onException(Throwable ex) {
                        // Exceptions go through onFailed with a fixed message, so loading is
                        // cleared and the page is rolled back the same way.
                        onFailed(0, "加载失败");
                        ex.printStackTrace();
                    }
                });
    }

    /**
     * Shows the formatted totals, gives the sale total to the adapter, then replaces the list on
     * page 1 or appends on later pages. A null result leaves the list and totals unchanged.
     */
    private void setDataView(GetGoodsSaleListResult result) {
        if (result != null) {
            mTextViewSaleAmount.setText(YSDHUtil.formatHomeNumber(result.getSale_total_()));
            mTextViewSaleCount.setText(YSDHUtil.formatHomeNumber(result.getSale_goods_count_()));
            mAdapter.setSaleAmount(result.getSale_total_());

            if (currentPage == 1) {
                mAdapter.setDatas(result.getData());
            } else {
                mAdapter.addDatas(result.getData());
            }
        }

        // The empty-state view depends only on the adapter's count, so it also appears after a
        // null result when nothing was loaded before.
        if (mAdapter.getItemCount() == 0) {
            mLayoutNullData.setVisibility(View.VISIBLE);
        } else {
            mLayoutNullData.setVisibility(View.GONE);
        }
    }

    /**
     * Anchor view used to show both the time popup and the custom date dialog.
     */
    private View getRootView() {
        return findViewById(R.id.root_view);
    }

}
