/*
 * Shows a paged, filterable goods list and sends one item or a selection of items to label
 * printing once a printer is ready. initViews, bindEvents and initData are BaseActivity hooks:
 * initViews wires the views and seeds the filter lists, bindEvents attaches the listeners, and
 * initData loads page 1 and the title. getData reads currentPage and the three chosen filter beans
 * and fills HomeGoodsAdapter, and setMoreListener decides whether to ask for more pages. One
 * ListView and one GoodsFilterAdapter serve the type, brand and style dropdowns, and currentFilter
 * switches between them. Both print paths check READ_PHONE_STATE and then the PrinterManager
 * status before they open the preview or batch screen.
 */
package allelin;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.entity.PageDataBean;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.ui.YSCheckBox;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.yunshllibrary.permission.MPermission;

import java.util.ArrayList;
import java.util.List;

import allelin.bean.BrandBean;
import allelin.bean.GoodsFieldBean;
import allelin.bean.SimpleGoodsBean;
import allelin.bean.StyleBean;
import allelin.bean.TypeBean;
import allelin.printer.BlueToothPrinterListActivity;
import allelin.printer.PrinterManager;
import allelin.service.GoodsService;

public class HomeActivity extends BaseActivity {
    private SuperRecyclerView mRecyclerViewGoods;//商品列表
    private ImageView mImageViewSetting;
    private HomeGoodsAdapter mAdapter;
    private YSCheckBox mCheckBoxAllCheck;
    private TextView mTextViewAllCheck;
    /**
     * Page number sent to getGoodsList, counting from 1. A refresh or a new filter resets it to 1,
     * the load-more listener increments it, and a failed later page steps it back.
     */
    private int currentPage = 1;
    private LinearLayout mLayoutType;
    private LinearLayout mLayoutBrand;
    private LinearLayout mLayoutStyle;
    private LinearLayout mLayoutFilter;
    private TextView mTextViewType;
    private TextView mTextViewBrand;
    private TextView mTextViewStyle;
    private ImageView mImageViewType;
    private ImageView mImageViewBrand;
    private ImageView mImageViewStyle;

    private ListView mListView;//品牌风格分类列表
    private GoodsFilterAdapter mFilterAdapter;
    private View mViewBottom;//点击关闭

    private GoodsFieldBean brandFilter;//当前品牌条件
    private GoodsFieldBean styleFilter;//当前风格条件
    private GoodsFieldBean typeFilter;//当前分类条件

    private TextView tv_batch_print;//批量打印
    private TextView textViewCompanyName;//企业名称
    private RelativeLayout rl_back_area;

    private View mView;
    /**
     * Each of these lists keeps the placeholder entry added in initViews at index 0. Fetched types
     * are appended after that entry, while fetched brands and styles are stored on the entry
     * itself. Results are kept for the life of the activity, so a category is requested again only
     * while it is still unloaded.
     */
    private List<StyleBean> styleList;
    private List<BrandBean> brandList;
    private List<TypeBean> typeList;

    /**
     * Which dropdown is open: 0 none, 1 type, 2 brand, 3 style. The shared filter click handler
     * and the fetch callbacks read it to decide where a chosen bean or a reply belongs.
     */
    private int currentFilter;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_activity_home_print;
    }

    @Override
    public void initViews() {
        mRecyclerViewGoods = (SuperRecyclerView) findView(R.id.recv_goods);
        mCheckBoxAllCheck = (YSCheckBox) findView(R.id.checkbox_all_check);
        mTextViewAllCheck = (TextView) findView(R.id.tv_all_check);
        mLayoutType = (LinearLayout) findView(R.id.ll_type);
        mTextViewType = (TextView) findView(R.id.tv_type);
        mImageViewType = (ImageView) findView(R.id.iv_type);
        mLayoutBrand = (LinearLayout) findView(R.id.ll_brand);
        mTextViewBrand = (TextView) findView(R.id.tv_brand);
        mImageViewBrand = (ImageView) findView(R.id.iv_brand);
        mLayoutStyle = (LinearLayout) findView(R.id.ll_style);
        mTextViewStyle = (TextView) findView(R.id.tv_style);
        mImageViewStyle = (ImageView) findView(R.id.iv_style);

        mLayoutFilter = (LinearLayout) findView(R.id.ll_filter);
        mListView = (ListView) findView(R.id.listview);

        mViewBottom = findView(R.id.view_bottom);
        mImageViewSetting = (ImageView) findView(R.id.iv_setting);
        tv_batch_print = (TextView) findView(R.id.tv_batch_print);
        textViewCompanyName = (TextView) findView(R.id.tv_company_name);
        rl_back_area = (RelativeLayout) findView(R.id.rl_back_area);

        mAdapter = new HomeGoodsAdapter(this);
        mRecyclerViewGoods.setAdapter(mAdapter);
        mRecyclerViewGoods.setLayoutManager(new LinearLayoutManager(this));

        // The entry with a null second argument goes in first, so each dropdown always has
        // something to pick. The size()==1 check for types in getFilterData relies on this entry
        // being the only one before loading.
        styleList = new ArrayList<>();
        styleList.add(new StyleBean("全部风格", null));

        brandList = new ArrayList<>();
        brandList.add(new BrandBean("全部品牌", null));
        typeList = new ArrayList<>();
        typeList.add(new TypeBean("全部分类", null));

        // The permission is requested up front. Both print entry points stop with a toast until it
        // is granted.
        MPermission.with(this)
                .permissions(Manifest.permission.READ_PHONE_STATE)
                .request();
    }

    @Override
    public void bindEvents() {
        // Pull-to-refresh restarts from page 1, so the success branch in getData replaces the list
        // rather than appending to it.
        mRecyclerViewGoods.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getData();
            }
        });
        rl_back_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnClickListener(new HomeGoodsAdapter.OnClickListener() {
            @Override
            public void onPrint(SimpleGoodsBean goodsBean) {
                if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ToastManager.getInstance().showToast(HomeActivity.this, "请先开启电话信息相关权限");
                } else {
                    // A single row's print passes its bean and a null list, so onGoPrint opens
                    // only the single-label preview.
                    onGoPrint(goodsBean, null);
                }
            }

            @Override
            public void onSelectChange(boolean allSelect) {
                // This only clears the header checkbox when a row is deselected. The checkbox is
                // not set back to checked here when the user selects every row one by one.
                if (!allSelect) {
                    mCheckBoxAllCheck.setChecked(false);
                }
            }
        });

        // The label and the checkbox run the same toggle. Tapping either one flips the adapter
        // between selectAll and cancelAll and keeps the checkbox in step.
        mTextViewAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckBoxAllCheck.isCheck()) {
                    mAdapter.cancelAll();
                    mCheckBoxAllCheck.setChecked(false);
                } else {
                    mAdapter.selectAll();
                    mCheckBoxAllCheck.setChecked(true);
                }
            }
        });

        mCheckBoxAllCheck.setOnCheckClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckBoxAllCheck.isCheck()) {
                    mAdapter.cancelAll();
                    mCheckBoxAllCheck.setChecked(false);
                } else {
                    mAdapter.selectAll();
                    mCheckBoxAllCheck.setChecked(true);
                }
            }
        });

        mLayoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header of the open dropdown closes it (filter 0). Tapping another
                // header switches straight to that dropdown, e.g. with currentFilter 2, a tap on
                // type calls setCurrentFilter(1).
                if (currentFilter == 1) {
                    setCurrentFilter(0);
                } else {
                    setCurrentFilter(1);
                }
            }
        });
        mLayoutBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFilter == 2) {
                    setCurrentFilter(0);
                } else {
                    setCurrentFilter(2);
                }
            }
        });

        mLayoutStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFilter == 3) {
                    setCurrentFilter(0);
                } else {
                    setCurrentFilter(3);
                }
            }
        });

        mViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area below the dropdown list closes the panel without changing any filter.
                setCurrentFilter(0);
            }
        });
        mImageViewSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the printer list with true. The no-printer dialog in onSettingPrinterTip
                // opens the same screen with false.
                BlueToothPrinterListActivity.start(HomeActivity.this, true);
            }
        });
        tv_batch_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ToastManager.getInstance().showToast(HomeActivity.this, "请先开启电话信息相关权限");
                } else {
                    // Batch print passes a null bean and the adapter's current selection, so
                    // onGoPrint opens only BatchPrintActivity.
                    onGoPrint(null, mAdapter.getSelectGoodsList());
                }
            }
        });
    }

    /**
     * Records which dropdown is open and turns the arrows so that only the open one points up.
     * Values 1 to 3 show the panel and load its entries; any other value hides it.
     */
    private void setCurrentFilter(int filter) {
        currentFilter = filter;
        if (filter == 1) {
            mImageViewType.setImageResource(R.mipmap.common_icon_arrow_up);
            mImageViewBrand.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewStyle.setImageResource(R.mipmap.library_common_icon_arrow_down);
        } else if (filter == 2) {
            mImageViewType.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewBrand.setImageResource(R.mipmap.common_icon_arrow_up);
            mImageViewStyle.setImageResource(R.mipmap.library_common_icon_arrow_down);
        } else if (filter == 3) {
            mImageViewType.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewBrand.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewStyle.setImageResource(R.mipmap.common_icon_arrow_up);
        } else {
            // This branch covers 0 and any value outside 1 to 3: all arrows point down and the
            // panel is hidden.
            mImageViewType.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewBrand.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewStyle.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mLayoutFilter.setVisibility(View.GONE);
        }
        if (filter > 0 && filter < 4) {
            mLayoutFilter.setVisibility(View.VISIBLE);
            // The adapter is created once and reused for all three categories. Its click handler
            // reads currentFilter at click time to learn which filter the chosen bean belongs to.
            if (mFilterAdapter == null) {
                mFilterAdapter = new GoodsFilterAdapter(HomeActivity.this);
                mFilterAdapter.setOnItemClickListener(new GoodsFilterAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(GoodsFieldBean bean) {
                        // The bean is stored before setCurrentFilter(0) runs. That call resets
                        // currentFilter to 0, so no branch here could match after it.
                        if (currentFilter == 1) {
                            typeFilter = bean;
                            mTextViewType.setText(bean.getName());
                        } else if (currentFilter == 2) {
                            brandFilter = bean;
                            mTextViewBrand.setText(bean.getName());
                        } else if (currentFilter == 3) {
                            styleFilter = bean;
                            mTextViewStyle.setText(bean.getName());
                        }
                        setCurrentFilter(0);
                        // A new filter makes the loaded pages stale, so the list restarts at page
                        // 1 with the updated ids.
                        currentPage = 1;
                        getData();
                    }
                });
                mListView.setAdapter(mFilterAdapter);
            }
            getFilterData(filter);
        }
    }

    /**
     * Fills the shared filter adapter for the given category. It fetches from GoodsService only
     * while that category's list is unloaded; otherwise it shows the stored list at once.
     */
    private void getFilterData(int filter) {
        if (filter == 1) {//分类
            // size()==1 means only the placeholder is present, so types have not been fetched yet.
            // A null or empty reply leaves the size at 1, and the next opening requests again.
            if (typeList.size() == 1) {
                YSSDK.getService(GoodsService.class).getTypeList(new YRequestCallback<List<TypeBean>>() {
                    @Override
                    public void onSuccess(List<TypeBean> list) {
                        if (list != null && list.size() > 0) {
                            typeList.addAll(list);
                        }
                        // The currentFilter check keeps a late reply from replacing the entries of
                        // a dropdown the user switched to while the request was pending. On
                        // success, failure and exception alike, the stored list is shown, so the
                        // placeholder can always be chosen.
                        if (mFilterAdapter != null && currentFilter == 1) {
                            mFilterAdapter.setDatas(typeList);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastManager.getInstance().showToast(HomeActivity.this, message);
                        if (mFilterAdapter != null && currentFilter == 1) {
                            mFilterAdapter.setDatas(typeList);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (mFilterAdapter != null && currentFilter == 1) {
                            mFilterAdapter.setDatas(typeList);
                        }
                    }
                });
            } else {
                if (mFilterAdapter != null) {
                    mFilterAdapter.setDatas(typeList);
                }
            }
        } else if (filter == 2) {//品牌
            // Brand results are not appended. setData stores them on the placeholder entry, and a
            // request is made while that entry's getChild() is still null.
            if (brandList.get(0).getChild() == null || brandList.get(0).getChild() == null) {
                YSSDK.getService(GoodsService.class).getBrandList(new YRequestCallback<List<BrandBean>>() {
                    @Override
                    public void onSuccess(List<BrandBean> list) {
                        brandList.get(0).setData(list);
                        if (mFilterAdapter != null && currentFilter == 2) {
                            mFilterAdapter.setDatas(brandList);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastManager.getInstance().showToast(HomeActivity.this, message);
                        if (mFilterAdapter != null && currentFilter == 2) {
                            mFilterAdapter.setDatas(brandList);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (mFilterAdapter != null && currentFilter == 2) {
                            mFilterAdapter.setDatas(brandList);
                        }
                    }
                });
            } else {
                if (mFilterAdapter != null) {
                    mFilterAdapter.setDatas(brandList);
                }
            }
        } else if (filter == 3) {//风格
            // Style follows the brand pattern: the reply is stored on the first entry of
            // styleList, and a request is made while its getChild() is null.
            if (styleList.get(0).getChild() == null || styleList.get(0).getChild() == null) {
                YSSDK.getService(GoodsService.class).getStyleList(new YRequestCallback<List<StyleBean>>() {
                    @Override
                    public void onSuccess(List<StyleBean> list) {
                        styleList.get(0).setData(list);
                        if (mFilterAdapter != null && currentFilter == 3) {
                            mFilterAdapter.setDatas(styleList);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastManager.getInstance().showToast(HomeActivity.this, message);
                        if (mFilterAdapter != null && currentFilter == 3) {
                            mFilterAdapter.setDatas(styleList);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (mFilterAdapter != null && currentFilter == 3) {
                            mFilterAdapter.setDatas(styleList);
                        }
                    }
                });
            } else {
                if (mFilterAdapter != null) {
                    mFilterAdapter.setDatas(styleList);
                }
            }
        }
    }

    /**
     * Requests page currentPage of goods with the ids of the chosen brand, type and style. It
     * sends 0 for any filter that has not been chosen yet.
     */
    private void getData() {
        YSSDK.getService(GoodsService.class).getGoodsList(currentPage, brandFilter == null ? 0 : brandFilter.getId(),
                typeFilter == null ? 0 : typeFilter.getId(), styleFilter == null ? 0 : styleFilter.getId(), new YRequestCallback<PageDataBean<SimpleGoodsBean>>() {
                    @Override
                    public void onSuccess(PageDataBean<SimpleGoodsBean> pageData) {
                        // Page 1 (a refresh or a new filter) replaces the adapter contents; later
                        // pages are appended.
                        if (currentPage == 1) {
                            mAdapter.setDatas(pageData.getDatas());
                        } else {
                            mAdapter.addDatas(pageData.getDatas());
                        }
                        setMoreListener(pageData);

                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Undoes the increment made in onMoreAsked so the next load-more asks for
                        // the same page. For example, a failure on page 3 leaves currentPage at 2,
                        // and the next scroll requests page 3 again; page 1 stays at 1.
                        if (currentPage > 1) currentPage--;
                        // Both indicators are cleared because the failed request may have come
                        // from a pull-to-refresh or from a load-more.
                        mRecyclerViewGoods.setRefreshing(false);
                        mRecyclerViewGoods.hideMoreProgress();
                        ToastManager.getInstance().showToast(message);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Exceptions go through the failure path, so the page is stepped back and
                        // the indicators are reset in the same way.
                        onFailed(0, "加载失败，请检查网络");
                    }
                });

    }

    /**
     * Stops the refresh indicator, then decides whether more pages remain by comparing the
     * server's total with the number of rows now in the adapter.
     */
    private void setMoreListener(PageDataBean<SimpleGoodsBean> pageData) {
        mRecyclerViewGoods.setRefreshing(false);
        // Example: a total of 45 with 40 rows loaded sets the listener up again. A total of 40
        // with 40 rows removes it and hides the progress footer. The second argument passed to
        // setupMoreListener is 1.
        if (pageData.getTotalSize() > mAdapter.getItemCount()) {
            mRecyclerViewGoods.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    // The page is incremented before the request is made; the failure path in
                    // getData steps it back.
                    currentPage++;
                    getData();
                }
            }, 1);
        } else {
            mRecyclerViewGoods.removeMoreListener();
            mRecyclerViewGoods.hideMoreProgress();
        }
    }

    @Override
    public void initData() {
        // Loads the first page with no filters chosen. The header shows the company name from the
        // user info, or a fixed title when there is none.
        getData();
        UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null) {
            textViewCompanyName.setText(userInfoBean.getCompany_name_());
        } else {
            textViewCompanyName.setText("标签打印");
        }
    }

    /**
     * The two callers pass either a single bean or a list, with the other argument null. If
     * PrinterManager reports no usable printer, the user is prompted to set one up. Otherwise a
     * bean opens the label preview and a non-null list opens batch printing.
     */
    private void onGoPrint(SimpleGoodsBean goodsBean, List<SimpleGoodsBean> datas) {
        boolean isOk = PrinterManager.getInstance().getPrinterStatus();
        if (!isOk) {
            onSettingPrinterTip();
        } else {
            if (goodsBean != null) {
                // The label is built from the item's QCode and code, with 1 as the third argument.
                LabelBean lb = new LabelBean(goodsBean.getQCode(), goodsBean.getCode(), 1);
                GoodsLabelPreviewActivity.start(this, lb);
            }
            if (datas != null) {
                BatchPrintActivity.start(this, datas);
            }
        }
    }

    private void onSettingPrinterTip() {
        // The connection and its stored info are cleared before the dialog appears. Only the
        // positive button opens the printer list; the other button just dismisses the dialog.
        PrinterManager.getInstance().disconnect();
        PrinterManager.getInstance().resetConnectInfo();
        BaseDialogManager.getInstance()
                .getBuilder(this)
                .setMessage("打印机未设置\n请先设置好打印机")
                .setRightButtonText("去设置")
                .setLeftButtonText("稍后设置")
                .setRightButtonColor(R.color.colorPrimaryRed)
                .setLeftButtonColor(R.color.color_99)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            BlueToothPrinterListActivity.start(HomeActivity.this, false);
                        }
                    }
                }).create().show();
    }

    private void doCheck() {
        // Shows a loading dialog and runs checkPrinter 1000 ms later. The dialog is dismissed only
        // in doChecked, which runs 4000 ms after the check reports a connection result.
        LoadingDialog.Build(this).setContent("检查打印机").show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPrinter();
            }
        }, 1000);
    }

    private void checkPrinter() {
        // Disconnects before the check starts. Whatever isConnect reports, the outcome is read
        // later from getPrinterStatus in doChecked.
        PrinterManager.getInstance().disconnect();
        PrinterManager.getInstance().check(this, new PrinterManager.IPrinterStatus() {
            @Override
            public void onConnect(final boolean isConnect) {
                // Give the printer time to report its status before reading it
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doChecked();
                    }
                }, 4000);
            }

            @Override
            public void onStatus(boolean isOK, String errorMsg) {

            }
        });
    }

    private void doChecked() {
        // Closes the loading dialog. When the status is not OK, it also clears the stored
        // connection info.
        LoadingDialog.dismissDialog();
        boolean isOk = PrinterManager.getInstance().getPrinterStatus();
        if (!isOk) {
            PrinterManager.getInstance().resetConnectInfo();
        }
    }

    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        // Back closes this screen directly, the same as tapping the back area in the header.
        finish();
    }
}
