/*
 * Builds a sales dashboard screen: a header with order and receipt totals for a chosen period, and
 * six panels (revenue trend chart, customer order arc chart, goods sale ranking, customer price
 * figures, return figures and salesperson performance list). Each panel has its own time filter
 * list and a selected filter bean. init runs initView, bindEvents and initData in that order;
 * initData builds the filters and calls loadData, which checks the statements permission and then
 * fires one request per panel plus the header request. Every loader follows the same pattern: show
 * its loading view and hide content and error rows, then on callback stop the pull-to-refresh
 * spinner and the loading view and show either data or a tappable error row that retries. Choosing
 * a filter in the popup replaces that panel's bean and reloads only that panel, and the fragment
 * reloads everything when it becomes visible again after having been hidden.
 */
package com.elrolor.ysdinghuo.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.dialog.YunBaseDialog;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerPriceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.ManageStatisticsBean;
import com.elrolor.ysdhlibrary.provider.home.bean.OrderReturnBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdhlibrary.provider.home.constant.TimeFilterType;
import com.elrolor.ysdhlibrary.provider.home.constant.UserPermissionConstant;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.GoodsSaleAdapter;
import com.elrolor.ysdinghuo.home.adapter.HomeSpinnerAdapter;
import com.elrolor.ysdinghuo.home.adapter.PerformanceAdapter;
import com.elrolor.ysdinghuo.home.bean.TimeFilterBean;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.ysdinghuo.widgets.AnalyzeTabView;
import com.elrolor.ysdinghuo.widgets.HomeDataLoadingView;
import com.elrolor.ysdinghuo.widgets.cartogram.ArcView;
import com.elrolor.ysdinghuo.widgets.cartogram.LineGraphicView;
import com.elrolor.yunshllibrary.permission.MPermission;
import com.elrolor.yunshllibrary.rxbus.RxBus;
import com.elrolor.yunshllibrary.rxbus.SubscriptionBean;
import com.elrolor.yunshllibrary.storage.LogManager;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_fragment_home)
public class HomeFragment extends BaseFragment {

    /**
     * Four period tabs for the header totals; setHeadSelect marks exactly one of them as selected
     * for the values 1 to 4.
     */
    @ViewInject(R.id.tv_head_today)
    private TextView mTextViewToday;
    @ViewInject(R.id.tv_head_this_month)
    private TextView mTextViewThisMouth;
    @ViewInject(R.id.tv_head_this_week)
    private TextView mTextViewThisWeek;
    @ViewInject(R.id.tv_head_this_year)
    private TextView mTextViewThisYear;
    /**
     * Header totals, written only by the success callback of getHeadData after formatting with
     * YSDHUtil.formatHomeNumber.
     */
    @ViewInject(R.id.tv_order_count)
    private TextView mTextViewOrderCount;
    @ViewInject(R.id.tv_order_amount)
    private TextView mTextViewOrderAmount;
    @ViewInject(R.id.tv_receive_amount)
    private TextView mTextViewReceiveAmount;

    /**
     * Revenue trend panel: the tab view only switches which series the line graph draws, while the
     * time filter popup triggers a new request.
     */
    @ViewInject(R.id.atv_revenue_trend)
    private AnalyzeTabView mTabViewRevenueTrend;
    @ViewInject(R.id.lgv_revenue_trend)
    private LineGraphicView mViewRevenueTrend;
    @ViewInject(R.id.ll_revenue_trend)
    private LinearLayout mLayoutTrend;
    @ViewInject(R.id.tv_revenue_trend)
    private TextView mTextViewRevenueTrend;
    /**
     * Loading views are numbered in panel order: one is revenue, two customer orders, three goods
     * sale, four customer price, five returns and six performance.
     */
    @ViewInject(R.id.hdlv_one)
    private HomeDataLoadingView mLoadingViewOne;

    /**
     * Customer order panel; its tab chooses the grouping sent as the first argument of the
     * statistics request.
     */
    @ViewInject(R.id.atv_customer_order)
    private AnalyzeTabView mTabViewCustomerOrder;
    @ViewInject(R.id.arc_view)
    private ArcView mViewCustomerOrderStatistics;
    @ViewInject(R.id.ll_customer_order)
    private LinearLayout mLayoutCustomerOrder;
    @ViewInject(R.id.tv_customer_order)
    private TextView mTextViewCustomerOrder;
    @ViewInject(R.id.hdlv_two)
    private HomeDataLoadingView mLoadingViewTwo;

    /**
     * Goods sale panel holds both an arc chart and a list; setGoodsSaleData shows one or the other
     * depending on the selected tab.
     */
    @ViewInject(R.id.atv_goods_sale)
    private AnalyzeTabView mTabViewGoodsSale;
    @ViewInject(R.id.recv_goods_sale)
    private RecyclerView mRecyclerViewSale;
    @ViewInject(R.id.ll_goods_sale)
    private LinearLayout mLayoutGoodsSale;
    @ViewInject(R.id.tv_goods_sale)
    private TextView mTextViewGoodsSale;
    @ViewInject(R.id.hdlv_three)
    private HomeDataLoadingView mLoadingViewThree;
    @ViewInject(R.id.arc_view_goods_sale)
    private ArcView mArcViewGoodsSale;
    /**
     * Empty-data placeholder for the goods sale panel, used only in list mode; the arc chart shows
     * its own empty text instead.
     */
    @ViewInject(R.id.ll_null_data_one)
    private LinearLayout mLayoutNullDataOne;
    @ViewInject(R.id.tv_null_data_one)
    private TextView mTextViewNullDataOne;

    /**
     * Customer price panel; the explain icon opens a dialog built from the analyze layout with its
     * default text.
     */
    @ViewInject(R.id.ll_customer_price)
    private LinearLayout mLayoutCustomerPrice;
    @ViewInject(R.id.tv_customer_price)
    private TextView mTextViewCustomerPriceTime;
    @ViewInject(R.id.hdlv_four)
    private HomeDataLoadingView mLoadingViewFour;
    @ViewInject(R.id.ll_customer_price_area)
    private LinearLayout mLayoutCustomerPriceArea;
    @ViewInject(R.id.iv_customer_price_explain)
    private ImageView mImageViewPriceExplain;
    @ViewInject(R.id.tv_order_average_amount)
    private TextView mTextViewOrderAverageAmount;
    @ViewInject(R.id.tv_customer_order_count)
    private TextView mTextViewCustomerAverageOrderCount;
    @ViewInject(R.id.tv_customer_price_count)
    private TextView mTextViewCustomerPriceCount;

    /**
     * Order return panel showing three counts written by loadOrderReturnData.
     */
    @ViewInject(R.id.ll_order_return)
    private LinearLayout mLayoutOrderReturn;
    @ViewInject(R.id.tv_order_return)
    private TextView mTextViewOrderReturn;
    @ViewInject(R.id.hdlv_five)
    private HomeDataLoadingView mLoadingViewFive;
    @ViewInject(R.id.ll_order_return_area)
    private LinearLayout mLayoutOrderReturnArea;
    @ViewInject(R.id.tv_return_customer_count)
    private TextView mTextVIewRetureCustomerCount;
    @ViewInject(R.id.tv_return_amount)
    private TextView mTextViewRetureAmount;
    @ViewInject(R.id.tv_return_count)
    private TextView mTextViewReturnCount;

    /**
     * Performance panel; its list is filled through mPerformanceAdapter and its empty placeholder
     * through setPerformanceData.
     */
    @ViewInject(R.id.ll_performance_statistics)
    private LinearLayout mLayoutPerformanceStatistics;
    @ViewInject(R.id.ll_null_data_two)
    private LinearLayout mLayoutNullDataTwo;
    @ViewInject(R.id.tv_null_data_two)
    private TextView mTextViewNullDataTwo;
    @ViewInject(R.id.tv_performance_statistics)
    private TextView mTextViewPerformanceStatistics;
    @ViewInject(R.id.hdlv_sixth)
    private HomeDataLoadingView mLoadingViewSix;
    @ViewInject(R.id.recv_performance_statistics)
    private RecyclerView mRecyclerViewPerformance;
    @ViewInject(R.id.iv_performance_explain)
    private ImageView mImageViewPerformanceExplain;

    /**
     * Pull-to-refresh container for the whole dashboard; loadData swaps it with
     * mLayoutNoPermission depending on the user's permission.
     */
    @ViewInject(R.id.spl_refresh)
    private SwipeRefreshLayout mLayoutRefresh;
    @ViewInject(R.id.ll_no_permission)
    private LinearLayout mLayoutNoPermission;
    @ViewInject(R.id.tv_title)
    private TextView mTextViewTitle;
    /**
     * Tapping this row opens the customer order ranking screen for the currently selected customer
     * order period.
     */
    @ViewInject(R.id.ll_customer_order_detail)
    private LinearLayout mLayoutOrderDatail;
    @ViewInject(R.id.iv_setting)
    private ImageView mImageViewSetting;

    @ViewInject(R.id.ll_load_error_one)
    private LinearLayout mLayoutErrorOne;
    @ViewInject(R.id.ll_load_error_two)
    private LinearLayout mLayoutErrorTwo;
    @ViewInject(R.id.ll_load_error_three)
    private LinearLayout mLayoutErrorThree;
    @ViewInject(R.id.ll_load_error_four)
    private LinearLayout mLayoutErrorFour;
    @ViewInject(R.id.ll_load_error_five)
    private LinearLayout mLayoutErrorFive;
    @ViewInject(R.id.ll_load_error_six)
    private LinearLayout mLayoutErrorSix;

    /**
     * Filter option lists, one per panel, built in initData and handed to showSelectTimeWindow;
     * the revenue list has three entries, the others four.
     */
    private List<TimeFilterBean> mRevenueTrendList;
    private List<TimeFilterBean> mCustomerOrderList;
    private List<TimeFilterBean> mGoodsSaleList;
    private List<TimeFilterBean> mCustomerPriceList;
    private List<TimeFilterBean> mOrderReturnList;
    private List<TimeFilterBean> mPerformanceStatisticsList;

    /**
     * Adapters are created once in initView; later loads only replace their data.
     */
    private GoodsSaleAdapter mGoodsSaleAdapter;
    private PerformanceAdapter mPerformanceAdapter;

    /**
     * True once the fragment has become hidden; setUserVisibleHint uses it with isInit so that
     * only a return to visibility reloads data.
     */
    private boolean isViewHint;
    /**
     * Set in initView so setUserVisibleHint does not call loadData before views and filter beans
     * exist.
     */
    private boolean isInit;

    /**
     * One-based customer order tab index (tab position + 1), sent with every customer order
     * request; starts at 1 in initData.
     */
    private int currentCustomerType;
    /**
     * One-based goods sale tab index; 1 selects arc chart mode in setGoodsSaleData, any other
     * value list mode.
     */
    private int currentGoodsSaleType;
    /**
     * Last TimeFilterType value requested for the header, not the 1 to 4 tab index; loadData
     * reuses it so a refresh keeps the chosen header period.
     */
    private int currentHeadType;

    /**
     * Currently selected filter per panel: getType is sent to the server and getName is shown in
     * labels, empty texts and detail intents; each starts as the "本月" bean that is also an element
     * of its list.
     */
    private TimeFilterBean mBeanRevenueTrend;
    private TimeFilterBean mBeanCustomerOrder;
    private TimeFilterBean mBeanGoodsSale;
    private TimeFilterBean mBeanCustomerPrice;
    private TimeFilterBean mBeanOrderReturn;
    private TimeFilterBean mBeanPerformanceStatistics;

    /**
     * Most recently shown filter popup; the cancel button and item clicks dismiss whichever popup
     * this field holds when they fire.
     */
    private ElroLorPopupWinow mPopupWindow;

    /**
     * Current user, re-read in loadData and onResume; serialized to JSON for the settings screen.
     */
    private UserInfoBean userInfoBean;


    @Override
    public void init() {
        // Order matters: initView creates the adapters, bindEvents registers listeners that read
        // the filter beans, and initData creates those beans before issuing the first loads.
        initView();
        bindEvents();
        initData();
    }

    private void initView() {
        // Marks that views are ready, which lets later visibility changes trigger loadData.
        isInit = true;
        mGoodsSaleAdapter = new GoodsSaleAdapter(getActivity());
        mRecyclerViewSale.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewSale.setAdapter(mGoodsSaleAdapter);

        mPerformanceAdapter = new PerformanceAdapter(getActivity());
        mRecyclerViewPerformance.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewPerformance.setAdapter(mPerformanceAdapter);
    }

    /**
     * Wires every click, tab and refresh listener; listeners read the current filter beans and tab
     * indexes at click time, not at registration.
     */
    private void bindEvents() {
        // Each panel header opens the filter popup with its own list and a panel code from 1 to 6
        // that showSelectTimeWindow branches on.
        mLayoutTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(mRevenueTrendList, 1);
            }
        });
        mLayoutCustomerOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(mCustomerOrderList, 2);
            }
        });
        mLayoutGoodsSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(mGoodsSaleList, 3);
            }
        });
        mLayoutCustomerPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(mCustomerPriceList, 4);
            }
        });
        mLayoutOrderReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(mOrderReturnList, 5);
            }
        });
        mLayoutPerformanceStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(mPerformanceStatisticsList, 6);
            }
        });

        mImageViewPriceExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explain dialog for customer price: the inflated layout is shown as is, with its
                // default title and content.
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_dialog_customer_price_analyze, null);
                BaseDialogManager.getInstance().getBuilder(getActivity())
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

        mImageViewPerformanceExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the same dialog layout but overrides its title and content to describe
                // performance statistics.
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_dialog_customer_price_analyze, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                TextView textViewContent = (TextView) view.findViewById(R.id.tv_content);
                textView.setText("业绩统计说明");
                textViewContent.setText("业绩统计是所选择区间内，销售\n人员负责的客户实际的付款金额及\n订单数量！");
                BaseDialogManager.getInstance().getBuilder(getActivity())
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

        mTabViewRevenueTrend.setOnTabClickListener(new AnalyzeTabView.OnTabClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Switching the revenue tab only changes the graph's data type, with no request;
                // position 0 becomes type 1, so the three tabs map to 1, 2 and 3.
                mViewRevenueTrend.setDataType(position + 1);
            }
        });

        mTabViewCustomerOrder.setOnTabClickListener(new AnalyzeTabView.OnTabClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Stores the one-based tab index and reloads with the current time filter; for
                // example, tapping the second tab sends customer type 2 with the selected period's
                // type.
                currentCustomerType = position + 1;
                loadCustomerOrderStatistics(currentCustomerType, mBeanCustomerOrder.getType());
            }
        });

        mTabViewGoodsSale.setOnTabClickListener(new AnalyzeTabView.OnTabClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Same pattern as the customer order tab; the index stored here also decides arc
                // or list mode when the response arrives.
                currentGoodsSaleType = position + 1;
                loadGoodsSaleData(currentGoodsSaleType, mBeanGoodsSale.getType());
            }
        });

        mLayoutRefresh.setColorSchemeResources(android.R.color.holo_blue_bright);
        mLayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes every panel and the header through loadData; the spinner stops
                // when the first callback of any request calls stopRefresh.
                loadData();
            }
        });

        mLayoutOrderDatail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CustomerOrderRankingActivity.class);
                // Passes the selected period's type and label so the ranking screen opens on the
                // same period.
                intent.putExtra("type", mBeanCustomerOrder.getType());
                intent.putExtra("name", mBeanCustomerOrder.getName());
                startActivity(intent);
            }
        });

        mImageViewSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // User info travels as a JSON string extra; it is whatever loadData or onResume
                // last read, possibly null.
                intent.putExtra("userinfo", new Gson().toJson(userInfoBean));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the filter lists and default selections, sets tab labels and header selection, then
     * performs the first load and side tasks.
     */
    public void initData() {
        mRevenueTrendList = new ArrayList<>();
        // The default bean object itself is added to the list, so the selection and the list share
        // an instance; the revenue list offers no "今日" entry.
        mBeanRevenueTrend = new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_MONTH, "本月");
        mRevenueTrendList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_WEEK, "本周"));
        mRevenueTrendList.add(mBeanRevenueTrend);
        mRevenueTrendList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_YEAR, "本年"));

        mCustomerOrderList = new ArrayList<>();
        // Same construction for each remaining panel: today, week, the shared default month bean,
        // then year.
        mBeanCustomerOrder = new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_MONTH, "本月");
        mCustomerOrderList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_TODAY, "今日"));
        mCustomerOrderList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_WEEK, "本周"));
        mCustomerOrderList.add(mBeanCustomerOrder);
        mCustomerOrderList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_YEAR, "本年"));

        mGoodsSaleList = new ArrayList<>();
        mBeanGoodsSale = new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_MONTH, "本月");
        mGoodsSaleList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_TODAY, "今日"));
        mGoodsSaleList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_WEEK, "本周"));
        mGoodsSaleList.add(mBeanGoodsSale);
        mGoodsSaleList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_YEAR, "本年"));

        mCustomerPriceList = new ArrayList<>();
        mBeanCustomerPrice = new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_MONTH, "本月");
        mCustomerPriceList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_TODAY, "今日"));
        mCustomerPriceList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_WEEK, "本周"));
        mCustomerPriceList.add(mBeanCustomerPrice);
        mCustomerPriceList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_YEAR, "本年"));

        mOrderReturnList = new ArrayList<>();
        mBeanOrderReturn = new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_MONTH, "本月");
        mOrderReturnList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_TODAY, "今日"));
        mOrderReturnList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_WEEK, "本周"));
        mOrderReturnList.add(mBeanOrderReturn);
        mOrderReturnList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_YEAR, "本年"));

        mPerformanceStatisticsList = new ArrayList<>();
        mPerformanceStatisticsList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_TODAY, "今日"));
        mPerformanceStatisticsList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_WEEK, "本周"));
        // Performance default is built after the first two entries but still ends up third,
        // matching the other four-entry lists.
        mBeanPerformanceStatistics = new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_MONTH, "本月");
        mPerformanceStatisticsList.add(mBeanPerformanceStatistics);
        mPerformanceStatisticsList.add(new TimeFilterBean(TimeFilterType.TIME_TYPE_THIS_YEAR, "本年"));

        // The number of labels fixes the tab positions, so these three revenue tabs yield graph
        // data types 1 to 3 via position + 1.
        mTabViewRevenueTrend.setData(new String[]{"订单金额", "收款金额", "订单量"});
        mTabViewCustomerOrder.setData(new String[]{"客户区域", "客户等级",});
        mTabViewGoodsSale.setData(new String[]{"分类排行", "单品排行"});
        // Selects the month header tab and requests header data, which also sets currentHeadType
        // before loadData requests the header again with it.
        setHeadSelect(3);
        currentCustomerType = 1;
        // Empty texts start as the month wording to match the default beans; picking another
        // period in the popup rewrites them with that period's name.
        mViewCustomerOrderStatistics.setNullDataString("本月暂无数据");
        mArcViewGoodsSale.setNullDataString("本月暂无数据");
        currentGoodsSaleType = 1;
        // First full load; requires the filter beans above to exist because loadData reads their
        // types.
        loadData();
        // Asks for external storage write permission each time initData runs.
        MPermission.with(getActivity()).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
        //记录百度渠道
        try {
            //使用包管理器获取appliccationInfor
            ApplicationInfo appInfo = getActivity().getPackageManager()
                    .getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            //根据字段获取值
            String baiduChannel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
            // Logs the channel meta-data value only when it is non-empty; a missing package or a
            // null meta-data bundle throws and ends in the catch below, so the screen setup is
            // unaffected.
            if(TextUtil.isNotEmpty(baiduChannel)){
                LogUtils.w("baiduChannel is :" + baiduChannel);
                LogManager.getInstance().w("Baidu", "channel is " + baiduChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the user on every call; without a user or without the statements permission it
     * shows the no-permission layout and sends no requests.
     */
    private void loadData() {
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null && userInfoBean.havePermission(UserPermissionConstant.PERMISSION_STATEMENTS)) {
            mLayoutNoPermission.setVisibility(View.GONE);
            mLayoutRefresh.setVisibility(View.VISIBLE);
            // Header reuses the last requested period, and each panel uses its own current
            // selection, so a refresh keeps every choice the user made.
            getHeadData(currentHeadType);
            loadRevenueData(mBeanRevenueTrend.getType());
            loadCustomerOrderStatistics(currentCustomerType, mBeanCustomerOrder.getType());
            loadGoodsSaleData(currentGoodsSaleType, mBeanGoodsSale.getType());
            loadCustomerPriceData(mBeanCustomerPrice.getType());
            loadOrderReturnData(mBeanOrderReturn.getType());
            loadPerformanceData(mBeanPerformanceStatistics.getType());
        } else {
            mLayoutNoPermission.setVisibility(View.VISIBLE);
            mLayoutRefresh.setVisibility(View.GONE);
        }
    }
    /**
     * Called by every success, failure and exception callback; the check keeps later callbacks
     * from resetting a spinner that is already stopped.
     */
    public void stopRefresh() {
        if (mLayoutRefresh.isRefreshing()) {
            mLayoutRefresh.setRefreshing(false);
        }
    }

    /**
     * xUtils routes these ids to this method: header tabs change the header period, error rows
     * retry their panel with its current selection, and the goods detail row opens the full list.
     */
    @Event(value = {R.id.tv_head_today, R.id.tv_head_this_week, R.id.tv_head_this_month, R.id.tv_head_this_year,
            R.id.ll_load_error_one, R.id.ll_load_error_two, R.id.ll_load_error_three, R.id.ll_load_error_four,
            R.id.ll_load_error_five, R.id.ll_load_error_six, R.id.ll_goods_sale_detail})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_head_today:
                setHeadSelect(1);
                break;
            case R.id.tv_head_this_week:
                setHeadSelect(2);
                break;
            case R.id.tv_head_this_month:
                setHeadSelect(3);
                break;
            case R.id.tv_head_this_year:
                setHeadSelect(4);
                break;
            case R.id.ll_load_error_one:
                loadRevenueData(mBeanRevenueTrend.getType());
                break;
            case R.id.ll_load_error_two:
                loadCustomerOrderStatistics(currentCustomerType, mBeanCustomerOrder.getType());
                break;
            case R.id.ll_load_error_three:
                loadGoodsSaleData(currentGoodsSaleType, mBeanGoodsSale.getType());
                break;
            case R.id.ll_goods_sale_detail:
                // Opens the goods sale list with the selected period's type and label, independent
                // of the tab mode.
                Intent intent = new Intent(getActivity(), GoodsSaleListActivity.class);
                intent.putExtra("type", mBeanGoodsSale.getType());
                intent.putExtra("name", mBeanGoodsSale.getName());
                startActivity(intent);
                break;
            case R.id.ll_load_error_four:
                loadCustomerPriceData(mBeanCustomerPrice.getType());
                break;
            case R.id.ll_load_error_five:
                loadOrderReturnData(mBeanOrderReturn.getType());
                break;
            case R.id.ll_load_error_six:
                loadPerformanceData(mBeanPerformanceStatistics.getType());
                break;
        }
    }

    /**
     * Maps 1 to 4 to today, week, month and year, selects the matching tab, deselects the other
     * three and requests header data; any other value changes nothing.
     */
    private void setHeadSelect(int select) {
        if (select == 1) {
            mTextViewToday.setSelected(true);
            mTextViewThisMouth.setSelected(false);
            mTextViewThisWeek.setSelected(false);
            mTextViewThisYear.setSelected(false);
            getHeadData(TimeFilterType.TIME_TYPE_TODAY);
        } else if (select == 2) {
            mTextViewToday.setSelected(false);
            mTextViewThisMouth.setSelected(false);
            mTextViewThisWeek.setSelected(true);
            mTextViewThisYear.setSelected(false);
            getHeadData(TimeFilterType.TIME_TYPE_THIS_WEEK);
        } else if (select == 3) {
            mTextViewToday.setSelected(false);
            mTextViewThisMouth.setSelected(true);
            mTextViewThisWeek.setSelected(false);
            mTextViewThisYear.setSelected(false);
            getHeadData(TimeFilterType.TIME_TYPE_THIS_MONTH);
        } else if (select == 4) {
            mTextViewToday.setSelected(false);
            mTextViewThisMouth.setSelected(false);
            mTextViewThisWeek.setSelected(false);
            mTextViewThisYear.setSelected(true);
            getHeadData(TimeFilterType.TIME_TYPE_THIS_YEAR);
        }
    }

    /**
     * Builds a new popup on every call; the panel code decides which bean, label and loader an
     * item click updates, and panels 2 and 3 also rewrite their chart's empty text.
     */
    private void showSelectTimeWindow(List<TimeFilterBean> data, int type) {
        View view = View.inflate(getActivity(), R.layout.view_popup_select_listview, null);
        final ListView listView = (ListView) view.findViewById(R.id.listview_popup);
        TextView textView = (TextView) view.findViewById(R.id.tv_popup_cancel);
        final HomeSpinnerAdapter adapter = new HomeSpinnerAdapter(getActivity());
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
                if (type == 1) {
                    // The chosen item replaces the selection, so later refreshes, retries and
                    // detail intents use this period.
                    mBeanRevenueTrend = adapter.getItem(position);
                    mTextViewRevenueTrend.setText(mBeanRevenueTrend.getName());
                    loadRevenueData(mBeanRevenueTrend.getType());
                } else if (type == 2) {
                    mBeanCustomerOrder = adapter.getItem(position);
                    mTextViewCustomerOrder.setText(mBeanCustomerOrder.getName());
                    loadCustomerOrderStatistics(currentCustomerType, mBeanCustomerOrder.getType());
                    // Empty text becomes the period name plus "暂无数据", for example "本周暂无数据" after
                    // choosing the week entry.
                    mViewCustomerOrderStatistics.setNullDataString(mBeanCustomerOrder.getName() + "暂无数据");
                } else if (type == 3) {
                    mBeanGoodsSale = adapter.getItem(position);
                    mTextViewGoodsSale.setText(mBeanGoodsSale.getName());
                    loadGoodsSaleData(currentGoodsSaleType, mBeanGoodsSale.getType());
                    mArcViewGoodsSale.setNullDataString(mBeanGoodsSale.getName() + "暂无数据");
                } else if (type == 4) {
                    mBeanCustomerPrice = adapter.getItem(position);
                    mTextViewCustomerPriceTime.setText(mBeanCustomerPrice.getName());
                    loadCustomerPriceData(mBeanCustomerPrice.getType());
                } else if (type == 5) {
                    mBeanOrderReturn = adapter.getItem(position);
                    mTextViewOrderReturn.setText(mBeanOrderReturn.getName());
                    loadOrderReturnData(mBeanOrderReturn.getType());
                } else if (type == 6) {
                    mBeanPerformanceStatistics = adapter.getItem(position);
                    mTextViewPerformanceStatistics.setText(mBeanPerformanceStatistics.getName());
                    loadPerformanceData(mBeanPerformanceStatistics.getType());
                }
                // Dismisses through the field, which holds this popup because it is assigned below
                // before the window is shown.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Popup spans the full width and wraps its height, sliding from the bottom as set by the
        // common config.
        mPopupWindow = new ElroLorPopupWinow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setCommonConfig(getActivity(), ElroLorPopupWinow.AnimaDirect.DIRECT_BOTTOM_TOP);
        // Anchors to the host's root view, so the host activity must be a HomePageActivity or the
        // cast fails.
        mPopupWindow.showAtLocation(((HomePageActivity) getActivity()).getRootView(), Gravity.BOTTOM, 0, 0);
    }

    //加载头部数据
    public void getHeadData(int type) {
        // Stored before the request so loadData on refresh repeats this period even if the request
        // fails.
        currentHeadType = type;
        YSSDK.getService(HomeService.class).getManageStatistics(type, new YRequestCallback<ManageStatisticsBean>() {
            @Override
            public void onSuccess(ManageStatisticsBean bean) {
                stopRefresh();
                // Amount, order count and received amount all pass through the same home number
                // formatter.
                mTextViewOrderAmount.setText(YSDHUtil.formatHomeNumber(bean.getCurrent_order_total_()));
                mTextViewOrderCount.setText(YSDHUtil.formatHomeNumber(bean.getSale_order_count_()));
                mTextViewReceiveAmount.setText(YSDHUtil.formatHomeNumber(bean.getIncome_total_()));
            }

            @Override
            public void onFailed(int errorCode, String message) {
                stopRefresh();
            }

            @Override
            public void onException(Throwable throwable) {
                stopRefresh();
            }
        });
    }

    //收款趋势数据请求
    private void loadRevenueData(int type) {
        // Loader pattern: start the spinner, hide the graph and error row, then let the callback
        // show either graph or error row.
        mLoadingViewOne.startLoading();
        mViewRevenueTrend.setVisibility(View.GONE);
        mLayoutErrorOne.setVisibility(View.GONE);
        YSSDK.getService(HomeService.class).getRevenueTrend(type, new YRequestCallback<List<RevenueTrendBean>>() {
            @Override
            public void onSuccess(List<RevenueTrendBean> list) {
                mLayoutErrorOne.setVisibility(View.GONE);
                mViewRevenueTrend.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewOne.stopLoading();
                // Data is set after the graph becomes visible; the tab's data type chooses which
                // series of this list is drawn.
                mViewRevenueTrend.setData(list);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                stopRefresh();
                mLoadingViewOne.stopLoading();
                mLayoutErrorOne.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(Throwable throwable) {
                stopRefresh();
                mLayoutErrorOne.setVisibility(View.VISIBLE);
                mLoadingViewOne.stopLoading();
            }
        });
    }

    //客户订单区域统计
    private void loadCustomerOrderStatistics(int customerType, int type) {
        mLoadingViewTwo.startLoading();
        // The arc chart is made INVISIBLE rather than GONE, so it keeps its layout space while
        // loading.
        mViewCustomerOrderStatistics.setVisibility(View.INVISIBLE);
        mLayoutErrorTwo.setVisibility(View.GONE);
        YSSDK.getService(HomeService.class).getCustomerOrderStatistics(customerType, type, new YRequestCallback<List<CustomerOrderBean>>() {
            @Override
            public void onSuccess(List<CustomerOrderBean> list) {
                mLayoutErrorTwo.setVisibility(View.GONE);
                mViewCustomerOrderStatistics.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewTwo.stopLoading();
                // Hands the list to the arc chart, which shows its own empty text when there is
                // nothing to draw.
                mViewCustomerOrderStatistics.setData(list);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mLayoutErrorTwo.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewTwo.stopLoading();
            }

            @Override
            public void onException(Throwable throwable) {
                stopRefresh();
                mLoadingViewTwo.stopLoading();
                throwable.printStackTrace();
                mLayoutErrorTwo.setVisibility(View.VISIBLE);
            }
        });
    }

    //商品销售排行
    private void loadGoodsSaleData(int goodsType, int type) {
        mLoadingViewThree.startLoading();
        mLayoutErrorThree.setVisibility(View.GONE);
        // Only the arc chart is hidden here; the list and placeholder keep their state until
        // setGoodsSaleData decides the mode.
        mArcViewGoodsSale.setVisibility(View.GONE);
        YSSDK.getService(HomeService.class).getGoodsSaleData(goodsType, type, new YRequestCallback<List<CustomerOrderBean>>() {
            @Override
            public void onSuccess(List<CustomerOrderBean> list) {
                mLayoutErrorThree.setVisibility(View.GONE);
                stopRefresh();
                mLoadingViewThree.stopLoading();
                setGoodsSaleData(list);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mLayoutErrorThree.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewThree.stopLoading();
            }

            @Override
            public void onException(Throwable throwable) {
                mLayoutErrorThree.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewThree.stopLoading();
                throwable.printStackTrace();
            }
        });
    }

    //客单价统计
    private void loadCustomerPriceData(int type) {
        mLoadingViewFour.startLoading();
        mLayoutCustomerPriceArea.setVisibility(View.GONE);
        mLayoutErrorFour.setVisibility(View.GONE);
        // Same pattern for customer price; the figures area is hidden during loading and shown
        // again on every outcome.
        YSSDK.getService(HomeService.class).getCustomerPriceData(type, new YRequestCallback<CustomerPriceBean>() {
            @Override
            public void onSuccess(CustomerPriceBean bean) {
                stopRefresh();
                mLoadingViewFour.stopLoading();
                mLayoutCustomerPriceArea.setVisibility(View.VISIBLE);
                mLayoutErrorFour.setVisibility(View.GONE);
                // A null bean leaves the previous figures in place while the area becomes visible.
                if (bean != null) {
                    mTextViewOrderAverageAmount.setText(YSDHUtil.formatHomeNumber(bean.getOrder_avg_total_()));
                    mTextViewCustomerPriceCount.setText(YSDHUtil.formatHomeNumber(bean.getClient_single_price_()));
                    mTextViewCustomerAverageOrderCount.setText(YSDHUtil.formatHomeNumber(bean.getOrder_avg_count_()));
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mLayoutErrorFour.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewFour.stopLoading();
                // On failure the area is shown again together with the error row, so old figures
                // stay on screen beside it.
                mLayoutCustomerPriceArea.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(Throwable throwable) {
                mLayoutErrorFour.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewFour.stopLoading();
                mLayoutCustomerPriceArea.setVisibility(View.VISIBLE);
            }
        });
    }

    //订单退货
    private void loadOrderReturnData(int type) {
        mLoadingViewFive.startLoading();
        mLayoutOrderReturnArea.setVisibility(View.GONE);
        mLayoutErrorFive.setVisibility(View.GONE);
        YSSDK.getService(HomeService.class).getOrderReturnData(type, new YRequestCallback<OrderReturnBean>() {
            @Override
            public void onSuccess(OrderReturnBean bean) {
                stopRefresh();
                mLoadingViewFive.stopLoading();
                mLayoutOrderReturnArea.setVisibility(View.VISIBLE);
                // Three return figures formatted like the header values; this callback reads the
                // bean without a null check.
                mTextVIewRetureCustomerCount.setText(YSDHUtil.formatHomeNumber(bean.getBack_client_count_()));
                mTextViewRetureAmount.setText(YSDHUtil.formatHomeNumber(bean.getBack_order_total_()));
                mTextViewReturnCount.setText(YSDHUtil.formatHomeNumber(bean.getBack_order_count_()));
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mLayoutErrorFive.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewFive.stopLoading();
                // As in the customer price panel, failure shows both the error row and the
                // previous figures.
                mLayoutOrderReturnArea.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(Throwable throwable) {
                mLayoutErrorFive.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewFive.stopLoading();
                mLayoutOrderReturnArea.setVisibility(View.VISIBLE);
            }
        });
    }

    //业绩统计
    private void loadPerformanceData(int type) {
        mLoadingViewSix.startLoading();
        // The performance list is not hidden while loading, so earlier rows stay visible until
        // setPerformanceData replaces them.
        mLayoutErrorSix.setVisibility(View.GONE);
        YSSDK.getService(HomeService.class).getPerformanceStatistics(type, new YRequestCallback<List<SalemanPerformanceBean>>() {
            @Override
            public void onSuccess(List<SalemanPerformanceBean> list) {
                mLayoutErrorSix.setVisibility(View.GONE);
                stopRefresh();
                mLoadingViewSix.stopLoading();
                setPerformanceData(list);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mLayoutErrorSix.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewSix.stopLoading();
                // Only this panel's failure also shows the server message as a toast.
                ToastManager.getInstance().showToast(message);
            }

            @Override
            public void onException(Throwable throwable) {
                mLayoutErrorSix.setVisibility(View.VISIBLE);
                stopRefresh();
                mLoadingViewSix.stopLoading();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The adapter always receives the list; in tab 1 the arc chart draws it and handles empty data
     * itself, otherwise the list shows and an empty or null list shows the placeholder with the
     * period name.
     */
    private void setGoodsSaleData(List<CustomerOrderBean> list) {
        mGoodsSaleAdapter.setDatas(list);
        if (currentGoodsSaleType == 1) {
            mArcViewGoodsSale.setVisibility(View.VISIBLE);
            mRecyclerViewSale.setVisibility(View.GONE);
            mLayoutNullDataOne.setVisibility(View.GONE);
            mArcViewGoodsSale.setData(list);
        } else {
            mArcViewGoodsSale.setVisibility(View.GONE);
            mRecyclerViewSale.setVisibility(View.VISIBLE);
            if (list == null || list.size() == 0) {
                mLayoutNullDataOne.setVisibility(View.VISIBLE);
                mTextViewNullDataOne.setText(mBeanGoodsSale.getName() + "暂无数据");
            } else {
                mLayoutNullDataOne.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty or null data shows the placeholder, for example "本年暂无数据" when the year period is
     * selected, while the adapter still receives the list.
     */
    private void setPerformanceData(List<SalemanPerformanceBean> list) {
        mPerformanceAdapter.setDatas(list);
        if (list == null || list.size() == 0) {
            mLayoutNullDataTwo.setVisibility(View.VISIBLE);
            mTextViewNullDataTwo.setText(mBeanPerformanceStatistics.getName() + "暂无数据");
        } else {
            mLayoutNullDataTwo.setVisibility(View.GONE);

        }
    }

    /**
     * Refreshes the title with the company name on every resume; with no user the previous title
     * stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null) {
            mTextViewTitle.setText(userInfoBean.getCompany_name_());
        }

    }

    /**
     * Paging visibility callback: hiding sets isViewHint, and the next show after init reloads
     * everything and clears it, so the first show after creation does not reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This bus event is sent on every show, whether or not the data is reloaded.
            RxBus.getInstance().send(SubscriptionBean.createSendBean(3, true));
            if (isInit && isViewHint) {
                loadData();
            }
            isViewHint = false;
        } else {
            isViewHint = true;
        }
    }
}
