/*
 * A full-screen popup that slides in and collects filters, then hands them to a setContent
 * callback. Which filters it shows depends on the type given to the constructor: orders (order
 * status, payment status, a date range and an "all" toggle) or customers (type, area and status).
 * The constructor inflates the layout and sets up the PopupWindow. Each show() opens the window,
 * lets initData pick the visible panel and restore labels, and attaches the click listeners. Each
 * filter row creates its own CustomerFilterView picker when first needed and stores the chosen
 * text and id in fields that persist between shows. Confirm sends those fields to the callback;
 * reset clears them and sends nulls.
 */
package com.elrolor.ysdinghuo.customer.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TimeSelectorDialog;
import com.elrolor.yunshllibrary.utils.TimeUtil;

/**
 * Description:客户界面筛选popuwindow
 */

public class CustomerFragmentFilterView {
    //订单筛选类型
    public static int type_order = 100;

    /**
     * Fixed at construction time. If it equals type_order, the order panel and the status(...)
     * callback are used; any other value gives the customer panel and typeOrAreaContent(...).
     */
    private final Activity mContext;
    private PopupWindow mPopupWindow;
    private View parentView;
    private final int curOrderType;
    private LinearLayout ll_tbt;

    /***********控件************/
    private NormalNameValueItem nnvi_cu_order_status;
    private NormalNameValueItem nnvi_cu_fukuan_status;
    private NormalNameValueItem nnvi_cu_filter_type;
    private NormalNameValueItem nnvi_cu_filter_status;
    private NormalNameValueItem nnvi_cu_filter_area;
    private ThrottleButton btn_confirm;
    private ThrottleButton btn_reset;
    private ImageView iv_select;
    private View view_other;
    private TextView ll_tv_title;
    private SuperRecyclerView super_recycle_view;
    private LinearLayout ll_order;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private LinearLayout ll_cu_type_staus_area;

    /***********设置数据*************/
    private String nnvi_cu_order_status_str, nnvi_cu_fukuan_status_str, nnvi_cu_filter_status_str, nnvi_cu_filter_area_str, nnvi_cu_filter_type_str;
    //订单状态,回款状态,客户状态
    private String nnvi_cu_order_status_id,nnvi_cu_fukuan_status_id,login_status_;
    /**
     * The "all" toggle as it was at the last confirm, so initData can restore it on the next show;
     * resetFilter clears it.
     */
    private boolean is_select;

    /***********客户（联系人类型，联系人地区，订单，未收款,客户状态）筛选*********/
    private CustomerFilterView customertypeFilterView;
    private CustomerFilterView customerareaFilterView;
    private CustomerFilterView customerorderFilterView;
    private CustomerFilterView customerfukuanFilterView;
    private CustomerFilterView customerstatusFilterView;





    /****************筛选传输下级接口的数据****************/
    private String nnviCuArea_id, nnviCuType_id;
    /**
     * Read each time the area row is clicked. With 1, the area picker reports a String id through
     * the status listener. With any other value (the default is 2), it reports a long id through
     * the id listener, where 0 means no area filter.
     */
    private int selectLevel = 2;

    /**********订单筛选***********/
    //开始和结束时间
    private String mStartTimeStr ,mEndTimeStr ;



    /**
     * The window and its content view are built only once here; later show() calls reuse them, so
     * selections kept in fields survive between openings.
     */
    public CustomerFragmentFilterView(Activity context,int curType,View parentView) {
        mContext = context;
        this.parentView = parentView;
        curOrderType=curType;
        View contentView = View.inflate(context, R.layout.view_customerfilter, null);
        initPopWindow(contentView);
        initContentView(contentView);

    }

    /**
     * Takes effect the next time the area row is clicked, because the listener choice is made
     * inside that click handler.
     */
    public void setSelectLevel(int level){
        selectLevel = level;
    }


    /**
     * 初始化弹出窗口  即窗口基本布局
     *
     * @param contentView
     */
    private void initPopWindow(View contentView) {
        //构造PopupWindow
        mPopupWindow = new PopupWindow(mContext);

        //设置PopupWindow的View
        mPopupWindow.setContentView(contentView);
        //设置PopupWindow弹出窗体的宽
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置PopupWindow弹出窗体可点击
        mPopupWindow.setFocusable(true);

        //点击popupwindow时窗口响应
        mPopupWindow.setTouchable(true);

        //点击外部popupwindow消失
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setAnimationStyle(R.style.popup_right_to_left_anim);

        // The colour value is zero, so alpha is zero and the background is fully transparent; only
        // the content view's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00000);
        mPopupWindow.setBackgroundDrawable(dw);
    }

    private void initContentView(View contentView) {
        // Clicking this region closes the popup and discards the pending selections (see its
        // listener in setListeners).
        view_other = contentView.findViewById(R.id.view_other);//点击窗口以外部分让popupwindow消失
        super_recycle_view = (SuperRecyclerView) contentView.findViewById(R.id.super_recycle_view);
        ll_tv_title = (TextView) contentView.findViewById(R.id.ll_tv_title);
        ll_tbt = (LinearLayout) contentView.findViewById(R.id.ll_tbt);
        btn_confirm = (ThrottleButton) contentView.findViewById(R.id.btn_confirm);
        btn_reset = (ThrottleButton) contentView.findViewById(R.id.btn_reset);
        ll_order = (LinearLayout) contentView.findViewById(R.id.ll_order);
        iv_select = (ImageView) contentView.findViewById(R.id.iv_select);
        tv_start_time = (TextView) contentView.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) contentView.findViewById(R.id.tv_end_time);

        //订单状态，回款状态，类型，区域，客户状态
        nnvi_cu_order_status = (NormalNameValueItem) contentView.findViewById(R.id.nnvi_cu_order_status);
        nnvi_cu_fukuan_status = (NormalNameValueItem) contentView.findViewById(R.id.nnvi_cu_fukuan_status);
        nnvi_cu_filter_type = (NormalNameValueItem) contentView.findViewById(R.id.nnvi_cu_filter_type);
        nnvi_cu_filter_area = (NormalNameValueItem) contentView.findViewById(R.id.nnvi_cu_filter_area);
        nnvi_cu_filter_status = (NormalNameValueItem) contentView.findViewById(R.id.nnvi_cu_filter_status);

        ll_cu_type_staus_area= (LinearLayout) contentView.findViewById(R.id.ll_cu_type_staus_area);
    }

    /**
     * initData and setListeners run after the window is shown, on every call, so labels are
     * restored from the saved fields each time the popup opens.
     */
    public void show() {
        if (null != mPopupWindow) {
            mPopupWindow.showAtLocation(parentView, Gravity.TOP, 0, 0);
        }
        LoadingDialog.Build(mContext).setContent("正在获取");
        initData();
        setListeners();

    }

    /**
     * 设置监听
     */
    private void setListeners() {
        /********时间--设置**********/
        tv_start_time.setOnClickListener(setTimeClick);
        tv_end_time.setOnClickListener(setTimeClick);

        /*******订单筛选全部--设置**********/
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the view's selected state; the value is read when confirm is pressed.
                iv_select.setSelected(!iv_select.isSelected());
            }
        });

        /*********订单状态--设置**********/
        //未回款
        nnvi_cu_fukuan_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is created on first use and reused on later clicks until resetFilter
                // sets it to null, after which a fresh one is built.
                if (customerfukuanFilterView == null) {
                    customerfukuanFilterView = new CustomerFilterView(mContext,CustomerFilterView.type_money_status,parentView);
                }
                // Preselection for this row uses the stored display text, while the order-status
                // row passes its stored id.
                customerfukuanFilterView.setIsSelect(nnvi_cu_fukuan_status_str);
                customerfukuanFilterView.setView_other_tran();
                customerfukuanFilterView.show();
                customerfukuanFilterView.setStatusSelectListener(new CustomerFilterView.OnStatusSelectListener() {
                    @Override
                    public void onSelect(String text, String status) {
                        // The text is kept so the label can be restored later; the id is what
                        // confirm sends to the callback.
                        nnvi_cu_fukuan_status_str = text;
                        nnvi_cu_fukuan_status.setContent(nnvi_cu_fukuan_status_str);
                        nnvi_cu_fukuan_status_id=status;
                    }
                });
            }
        });
        //订单状态
        nnvi_cu_order_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerorderFilterView == null) {
                    customerorderFilterView = new CustomerFilterView(mContext,CustomerFilterView.type_order_status,parentView);
                }
                customerorderFilterView.setIsSelect(nnvi_cu_order_status_id);
                customerorderFilterView.setView_other_tran();
                customerorderFilterView.show();
                customerorderFilterView.setStatusSelectListener(new CustomerFilterView.OnStatusSelectListener() {
                    @Override
                    public void onSelect(String text, String id) {
                        nnvi_cu_order_status_str = text;
                        nnvi_cu_order_status.setContent(nnvi_cu_order_status_str);
                        nnvi_cu_order_status_id=id;
                    }
                });
            }
        });
        /*******区域类型--设置(一级-->二级)*************/
        //联系人类型
        nnvi_cu_filter_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type and area pickers report a long id, which is turned into the String form
                // that typeOrAreaContent expects.
                if (customertypeFilterView == null) {
                    customertypeFilterView = new CustomerFilterView(mContext,CustomerFilterView.type_kehu,parentView);
                }
                customertypeFilterView.setIsSelect(nnviCuType_id);
                customertypeFilterView.setView_other_tran();
                customertypeFilterView.show();
                customertypeFilterView.setIdSelectListener(new CustomerFilterView.OnIdSelectListener() {
                    @Override
                    public void onSelect(String text, long id) {

                        nnvi_cu_filter_type_str=text;
                        nnvi_cu_filter_type.setContent(nnvi_cu_filter_type_str);
                        // An id of 0 means no type restriction and is stored as null, so confirm
                        // passes null. For example, a picked id of 12 is stored as "12".
                        if (id == 0)
                            nnviCuType_id = null;
                        else
                            nnviCuType_id = String.valueOf(id);

                    }
                });
            }
        });

        //确认筛选
        btn_confirm.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered the button does nothing and the popup stays open.
                if (setContent != null) {
                    mPopupWindow.dismiss();
                    // Saved before the callback runs so that initData shows the same toggle state
                    // next time.
                    is_select = iv_select.isSelected();
                    // The callback form matches the panel. Order filters go with the toggle and
                    // the yyyy-MM-dd date strings; customer filters go as type, area and status
                    // ids.
                    if (curOrderType == type_order) {
                        setContent.status(iv_select.isSelected(), nnvi_cu_order_status_id, nnvi_cu_fukuan_status_id,mStartTimeStr,mEndTimeStr);
                    } else {
                        setContent.typeOrAreaContent(nnviCuType_id, nnviCuArea_id, login_status_);
                    }
                }
            }
        });

        /**********点击外部关闭并清除选中************/
        view_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored ids and resets the labels to "全部", but does not call the
                // callback, so the caller keeps whatever filter it last received. The toggle, the
                // dates and the saved label texts are left as they were.
                mPopupWindow.dismiss();
                login_status_ = null;
                nnviCuArea_id = null;
                nnviCuType_id = null;
                nnvi_cu_order_status_id= null;
                nnvi_cu_fukuan_status_id = null;
                nnvi_cu_filter_status.setContent("全部");
                nnvi_cu_filter_area.setContent("全部");
                nnvi_cu_filter_type.setContent("全部");
                nnvi_cu_order_status.setContent("全部");
                nnvi_cu_fukuan_status.setContent("全部");
            }
        });
        //区域
        nnvi_cu_filter_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerareaFilterView == null) {
                    customerareaFilterView = new CustomerFilterView(mContext,CustomerFilterView.type_area,parentView);
                }
                customerareaFilterView.setIsSelect(nnviCuArea_id);
                customerareaFilterView.setView_other_tran();
                customerareaFilterView.show();
                // The listener type must match how the area picker reports its choice. Level 1
                // gives String ids used as they are; other levels give long ids where 0 means
                // none.
                if (selectLevel == 1) {
                    customerareaFilterView.setStatusSelectListener(new CustomerFilterView.OnStatusSelectListener() {
                        @Override
                        public void onSelect(String text, String id) {
                            nnvi_cu_filter_area_str = text;
                            nnvi_cu_filter_area.setContent(nnvi_cu_filter_area_str);
                            nnviCuArea_id = id;
                        }
                    });
                } else {
                    //联系人地区--地区--设置areid
                    customerareaFilterView.setIdSelectListener(new CustomerFilterView.OnIdSelectListener() {
                        @Override
                        public void onSelect(String text, long id) {
                            nnvi_cu_filter_area_str = text;
                            nnvi_cu_filter_area.setContent(nnvi_cu_filter_area_str);
                            // Same rule as for type: 0 is stored as null (no area filter), and any
                            // other id becomes its decimal string.
                            if (id == 0)
                                nnviCuArea_id = null;
                            else
                                nnviCuArea_id = String.valueOf(id);
                        }
                    });
                }

            }
        });


        //客户状态
        nnvi_cu_filter_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerstatusFilterView == null) {
                    customerstatusFilterView = new CustomerFilterView(mContext,33,parentView);
                }
                // The current customer-status id preselects the picker entry; null means nothing
                // has been chosen or the choice was cleared.
                customerstatusFilterView.setIsSelect(login_status_);
                customerstatusFilterView.setView_other_tran();
                customerstatusFilterView.show();
                customerstatusFilterView.setStatusSelectListener(new CustomerFilterView.OnStatusSelectListener() {
                    @Override
                    public void onSelect(String text, String id) {
                        nnvi_cu_filter_status_str = text;
                        nnvi_cu_filter_status.setContent(nnvi_cu_filter_status_str);
                        // A reported id of "3" is stored as null, the same state as a cleared
                        // status filter, so confirm sends null for it. Any other id, for example
                        // "1", is stored as it stands.
                        if(id.equals("3")){
                            login_status_=null;
                        }else {
                            login_status_ = String.valueOf(id);
                        }
                    }
                });
            }
        });
        //全部取消
        btn_reset.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset also acts only when a callback is registered; resetFilter then reports the
                // cleared state to it.
                if (setContent != null) {
                    mPopupWindow.dismiss();
                    resetFilter();
                }
            }
        });
    }


    /**
     * 清除原有状态
     */
    public void resetFilter() {
        // Clears the labels, the dates, the toggle and every stored id, and throws away the cached
        // pickers so their next use starts with no prior selection. It then tells the callback
        // about the empty filter, using the form that matches the panel type.
        if (nnvi_cu_filter_area != null) {
            nnvi_cu_filter_type.setContent("全部");
            nnvi_cu_filter_status.setContent("全部");
            nnvi_cu_filter_area.setContent("全部");
            nnvi_cu_fukuan_status.setContent("全部");
            nnvi_cu_order_status.setContent("全部");
            tv_start_time.setText("");
            tv_end_time.setText("");
            is_select=false;
            iv_select.setSelected(is_select);

            nnvi_cu_order_status_id=null;
            nnvi_cu_fukuan_status_id=null;
            login_status_=null;
            nnviCuArea_id=null;
            nnviCuType_id=null;

            // Setting these to null makes each row's click handler build a new picker, so no
            // selection kept inside an old picker can reappear.
            customerfukuanFilterView = null;
            customerorderFilterView = null;
            customerareaFilterView = null;
            customertypeFilterView = null;
            customerstatusFilterView = null;

            // Cleared along with the date views so that a later confirm sends null dates instead
            // of the previous range.
            mStartTimeStr = null;
            mEndTimeStr = null;

            // Reports the cleared state right away. The toggle was just set to false, so the order
            // form receives false followed by four nulls.
            if(curOrderType == type_order){
                setContent.status(iv_select.isSelected(), null, null, null, null);
            }else{
                setContent.typeOrAreaContent(null, null, null);
            }


        }
    }

    /**
     * Chooses between the order and the customer panel on each show. The recycler view is hidden
     * in both cases, and the button row is shown in both.
     */
    private void initData() {
        if (curOrderType == type_order) {
            ll_tv_title.setText("订单筛选");
            super_recycle_view.setVisibility(View.GONE);
            ll_order.setVisibility(View.VISIBLE);
            ll_tbt.setVisibility(View.VISIBLE);
            iv_select.setSelected(is_select);
            // Restores the order and payment labels only when an id has been chosen, because a
            // cleared id means the label should stay at its reset text.
            if(nnvi_cu_order_status_id!=null){
                //订单状态
                nnvi_cu_order_status.setContent(nnvi_cu_order_status_str);
            }
            if(nnvi_cu_fukuan_status_id!=null){
                //回款状态
                nnvi_cu_fukuan_status.setContent(nnvi_cu_fukuan_status_str);
            }
            if(login_status_ == null){
                //客户状态
                nnvi_cu_filter_status.setContent(nnvi_cu_filter_status_str);
            }
            if(nnviCuArea_id == null){
                //区域
                nnvi_cu_filter_area.setContent(nnvi_cu_filter_area_str);
            }
            if(nnviCuType_id == null){
                //类型
                nnvi_cu_filter_type.setContent(nnvi_cu_filter_type_str);
            }

        } else {
            // The customer branch only makes its panel visible. The labels keep whatever the row
            // listeners or a reset last wrote into them.
            ll_tv_title.setText("客户筛选");
            super_recycle_view.setVisibility(View.GONE);
            ll_cu_type_staus_area.setVisibility(View.VISIBLE);
            ll_tbt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before confirm or reset can do anything, because both buttons check for a
     * registered callback first.
     */
    public void setSetContent(CustomerFragmentFilterView.setContent setContent) {
        this.setContent = setContent;
    }


    /**
     * The callback that receives the filter results. status(...) carries the toggle, the order and
     * payment status ids, and the start and end dates as yyyy-MM-dd strings.
     * typeOrAreaContent(...) carries the type, area and status ids. Null means that filter is not
     * applied.
     */
    public interface setContent {

        void status(boolean all, String order_status, String kuan_status, String startTime, String endTime);

        void typeOrAreaContent(String cu_type, String cu_area, String cu_status);
    }

    private setContent setContent;




    /**********订单筛选***********/

    //启动和结束时间的设置
    private View.OnClickListener setTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Both date views share this listener. Either one opens the same range dialog, and the
            // chosen range fills both the start and the end.
            TimeSelectorDialog dialog = new TimeSelectorDialog(mContext);
            dialog.setBindClickListener(new TimeSelectorDialog.BindClickListener() {
                @Override
                public void selectTime(long startTime, long endTime) {
                    // Only the formatted yyyy-MM-dd strings are kept, not the millisecond values.
                    // These strings are both what the views show and what confirm sends.
                    mStartTimeStr = TimeUtil.format(startTime, "yyyy-MM-dd");
                    mEndTimeStr = TimeUtil.format(endTime, "yyyy-MM-dd");
                    tv_start_time.setText(mStartTimeStr);
                    tv_end_time.setText(mEndTimeStr);
                }
            });

            dialog.show(mContext, parentView, false);

        }
    };

}
