/*
 * Backs a form screen that collects a new customer's details, checks them and sends them to the
 * customer service as JSON. bindEvents wires every control. The type and area pickers and the
 * employee popup fill both the visible text fields and the hidden ids and employee that the save
 * handler reads later. Saving checks the fields in a fixed order and stops at the first failure
 * with one toast. Only a successful save closes the screen, with RESULT_OK.
 */
package com.elrolor.ysdinghuo.customer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.EmployeeBean;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.customer.adapter.EmployeeListAdapter;
import com.elrolor.ysdinghuo.customer.view.CustomerFilterView;
import com.elrolor.ysdinghuo.widgets.SideBar;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_addnewcustomer)
public class AddNewCustomerActivity extends BaseActivity {

    @ViewInject(R.id.nnvi_belong_employee)
    private NormalNameValueItem mItemEmployee;                  //所属业务员

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout tplTitle;
    @ViewInject(R.id.btn_save)
    private ThrottleButton btnSave;

    @ViewInject(R.id.nnvi_cu_name)
    private NormalNameValueItem nnviCuName;
    @ViewInject(R.id.nnvi_cu_connectmen)
    private NormalNameValueItem nnviCuConnectmen;
    @ViewInject(R.id.nnvi_cu_phone)
    private NormalNameValueItem nnviCuPhone;
    @ViewInject(R.id.nnvi_cu_email)
    private NormalNameValueItem nnviCuEmail;
    @ViewInject(R.id.nnvi_cu_login_account)
    private NormalNameValueItem nnviCuLoginAccount;
    @ViewInject(R.id.cb_show_money)
    private CheckBox cbShowMoney;

    @ViewInject(R.id.nnvi_cu_beiyong)
    private NormalNameValueItem nnvi_cu_beiyong;

    @ViewInject(R.id.nnvi_cu_tz_phone)
    private NormalNameValueItem nnvi_cu_tz_phone;

    @ViewInject(R.id.nnvi_cu_type)
    private NormalNameValueItem nnviCuType;
    /**
     * Id of the chosen customer type. It stays 0 until the type picker reports a choice, and only
     * the picker callback sets it.
     */
    private long nnviCuType_id;
    @ViewInject(R.id.nnvi_cu_area)
    private NormalNameValueItem nnviCuArea;
    /**
     * Id of the chosen area. Like the type id, it is written only by the area picker callback and
     * is 0 before any pick.
     */
    private long nnviCuArea_id;

    @ViewInject(R.id.nnvi_cu_fapiao)
    private NormalNameValueItem nnviCuFapiao;
    @ViewInject(R.id.nnvi_cu_bank_name)
    private NormalNameValueItem nnviCuBankName;
    @ViewInject(R.id.nnvi_cu_bank_account)
    private NormalNameValueItem nnviCuBankAccount;
    @ViewInject(R.id.nnvi_cu_account_name)
    private NormalNameValueItem nnviCuAccountName;
    @ViewInject(R.id.nnvi_cu_alipay)
    private NormalNameValueItem nnviCuAlipay;

    @ViewInject(R.id.nnvi_cu_qq)
    private NormalNameValueItem nnviCuQq;
    @ViewInject(R.id.nnvi_cu_wx)
    private NormalNameValueItem nnviCuWx;
    @ViewInject(R.id.nnvi_cu_shibiehao)
    private NormalNameValueItem nnviCuShibiehao;

    @ViewInject(R.id.edt_pass)
    private ElroLorEditText mEditTextPass;
    @ViewInject(R.id.iv_clear2)
    private ImageView mImageViewEye;
    @ViewInject(R.id.ll_password)
    private LinearLayout mLayoutPass;

    /**
     * Both pickers are built lazily on first click and then reused, so a later open shows the same
     * view instance.
     */
    private CustomerFilterView customerFilterView;
    private CustomerFilterView customerAreaFilterView;


    /**
     * Built once by showEmployeeView and reused. It is reset to null when loading the employee
     * list fails, so the next tap builds it again.
     */
    private ElroLorPopupWinow mPopupWindowEmployee;

    /**
     * Employee picked in the popup, or null if none is picked. The save handler reads it to fill
     * the business user fields.
     */
    private EmployeeBean mCurrentEmployee;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    private long user_id;

    @Override
    public void initViews() {

        // Caches the logged-in user's id from the OAuth service when the views are set up.
        user_id = YSSDK.getService(OAuthService.class).getUserInfo().getId_();

    }

    @Override
    public void bindEvents() {

        tplTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //保存
        btnSave.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: name, type, area, contact, phone present, phone
                // format, then email. The first failing check shows its toast and nothing is sent.
                // Type and area are checked by their shown text, not by their ids.
                if (TextUtil.isEmpty(nnviCuName.getContent())) {
                    ToastManager.getInstance().showToast(AddNewCustomerActivity.this, "请输入客户名称");
                } else if (TextUtil.isEmpty(nnviCuType.getContent())) {
                    ToastManager.getInstance().showToast(AddNewCustomerActivity.this, "请选择客户类型");
                } else if (TextUtil.isEmpty(nnviCuArea.getContent())) {
                    ToastManager.getInstance().showToast(AddNewCustomerActivity.this, "请选择归属区域");
                } else if (TextUtil.isEmpty(nnviCuConnectmen.getContent())) {
                    ToastManager.getInstance().showToast(AddNewCustomerActivity.this, "请输入联系人");
                } else if (TextUtil.isEmpty(nnviCuPhone.getContent())) {
                    ToastManager.getInstance().showToast(AddNewCustomerActivity.this, "请输入联系人手机号码");
                }else if (!TextUtil.isPhoneNumber(nnviCuPhone.getContent())) {
                    ToastManager.getInstance().showToast(AddNewCustomerActivity.this, "请输入有效的联系人手机号码");
                } else if (TextUtil.isNotEmpty(nnviCuEmail.getContent()) && !TextUtil.isEmail(nnviCuEmail.getContent())) {
                    ToastManager.getInstance().showToast(AddNewCustomerActivity.this, "请输入有效的邮箱");
                } else {
                    // When account opening is ticked, a login account and a password are both
                    // required. Each return leaves the handler before the request is built.
                    if (cbShowMoney.isChecked()) {
                        if (TextUtil.isEmpty(nnviCuLoginAccount.getContent())) {
                            ToastManager.getInstance().showToast(AddNewCustomerActivity.this, "请输入登录账号");
                            return;
                        } else if (TextUtil.isEmpty(mEditTextPass.getTextString())) {
                            ToastManager.getInstance().showToast(AddNewCustomerActivity.this, "请输入登录密码");
                            return;
                        }
                    }
                    // This check runs whether or not the box is ticked, on whatever text the login
                    // account field holds, and blocks the save if that text looks like a phone
                    // number.
                    if(TextUtil.isPhoneNumber(nnviCuLoginAccount.getContent())){
                        ToastManager.getInstance().showToast(AddNewCustomerActivity.this,"登录账号不能是手机号");
                    }else {
                        // The password is sent only as its lowercase MD5 hash. The checkbox state
                        // becomes an int flag, 1 when ticked and 0 otherwise. The other values are
                        // the fields' raw text plus the type and area ids from the pickers.
                        CustomerRankingBean customerBean = new CustomerRankingBean(nnviCuAlipay.getContent(), nnviCuAccountName.getContent(), nnviCuBankAccount.getContent(), nnviCuBankName.getContent(), nnviCuArea_id, nnviCuArea.getContent(), nnviCuType_id, nnviCuType.getContent(), null, nnviCuLoginAccount.getContent(), TextUtil.md5Lower(mEditTextPass.getTextString()), cbShowMoney.isChecked() ? 1 : 0, nnviCuName.getContent(), nnviCuPhone.getContent(), nnviCuQq.getContent(), nnviCuShibiehao.getContent(), nnvi_cu_tz_phone.getContent(), null, nnviCuConnectmen.getContent(), nnviCuWx.getContent(), nnviCuEmail.getContent(), nnviCuFapiao.getContent(), nnvi_cu_beiyong.getContent());
                        // The business user id and name are set only after an employee has been
                        // picked. Otherwise the bean keeps whatever the constructor left there.
                        if (mCurrentEmployee != null) {
                            customerBean.setBusiness_user_id_(mCurrentEmployee.getId_());
                            customerBean.setBusiness_user_name_(mCurrentEmployee.getName_());
                        }

                        // Gson serializes the bean as a CustomerRankingBean, and the resulting
                        // string is the whole request body passed to saveOrEdit.
                        String jsonstr = new Gson().toJson(customerBean, CustomerRankingBean.class);
                        YSSDK.getService(CustomerService.class).saveOrEdit(jsonstr, new YRequestCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // RESULT_OK tells the screen that started this one that a customer
                                // was added, before this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailed(int i, String s) {
                                // On a service failure the message from the service is shown as
                                // is, and the form stays open with its input so the user can
                                // retry.
                                ToastManager.getInstance().showToast(s);
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                throwable.printStackTrace();
                                ToastManager.getInstance().showToast("保存失败，请重试");
                            }
                        });


                    }
                }
            }
        });

        //开通账号
        cbShowMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking the box shows the login account and password rows, and unticking hides
                // them. Hiding does not clear what was typed.
                if (b) {
                    nnviCuLoginAccount.setVisibility(View.VISIBLE);
                    mLayoutPass.setVisibility(View.VISIBLE);
                } else {
                    nnviCuLoginAccount.setVisibility(View.GONE);
                    mLayoutPass.setVisibility(View.GONE);
                }
            }
        });

        //类型
        nnviCuType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is tied to the view that was clicked the first time, since later
                // clicks reuse it.
                if (customerFilterView == null) {
                    customerFilterView = new CustomerFilterView(AddNewCustomerActivity.this, CustomerFilterView.type_kehu, view);
                }
                // This option is set again on every open, before show.
                customerFilterView.setHave_all_grade(true);
                customerFilterView.show();

                // The select listener is replaced on every click, so only the newest one writes
                // the type name and id.
                customerFilterView.setIdSelectListener(new CustomerFilterView.OnIdSelectListener() {
                    @Override
                    public void onSelect(String name, long id) {
                        nnviCuType.setContent(name);
                        nnviCuType_id = id;
                    }
                });
            }
        });

        //区域
        nnviCuArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built only on first use, the same way as the type picker.
                if (customerAreaFilterView == null) {
                    customerAreaFilterView = new CustomerFilterView(AddNewCustomerActivity.this, CustomerFilterView.type_area, view);
                }

                // Set on every open, then the listener is re-registered after show, so each pick
                // overwrites both the shown area and nnviCuArea_id.
                customerAreaFilterView.setHave_Area_child(true);
                customerAreaFilterView.show();

                customerAreaFilterView.setIdSelectListener(new CustomerFilterView.OnIdSelectListener() {
                    @Override
                    public void onSelect(String name, long id) {
                        nnviCuArea.setContent(name);
                        nnviCuArea_id = id;
                    }
                });
            }
        });

        mItemEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmployeeView();
            }
        });

    }

    private void showEmployeeView() {
        // The popup, adapter and employee request are created only on the first call. Later calls
        // just configure and show the existing popup.
        if (null == mPopupWindowEmployee) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_popup_employee, null);
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recv_employee_list);
            SideBar sideBar = (SideBar) view.findViewById(R.id.sidebar);

            final EmployeeListAdapter adapter = new EmployeeListAdapter(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    // The adapter maps the touched letter to a list position. A negative result
                    // means no match, and the list does not scroll.
                    int position = adapter.getPostion(s);
                    if (position >= 0) {
                        recyclerView.scrollToPosition(position);
                    }
                }
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The item's selected flag, read after the click, decides the result. If it is
                    // set, the popup closes and that employee becomes current. If it is not, any
                    // current employee and its shown name are cleared.
                    if (adapter.getItem(position).isSelected()) {
                        mPopupWindowEmployee.dismiss();
                        mCurrentEmployee = adapter.getItem(position);
                        mItemEmployee.setContent(mCurrentEmployee.getName_());
                    } else {
                        mCurrentEmployee = null;
                        mItemEmployee.setContent("");
                    }
                }
            });

            // The employee list loads asynchronously, so the popup can open before the data
            // arrives and gets filled when onSuccess calls setDatas.
            YSSDK.getService(HomeService.class).getEmployeeList(new YRequestCallback<List<EmployeeBean>>() {
                @Override
                public void onSuccess(List<EmployeeBean> employees) {
                    adapter.setDatas(employees);
                }

                @Override
                public void onFailed(int i, String s) {
                    // Dropping the popup here makes the next tap on the employee row build a new
                    // popup and request the list again.
                    mPopupWindowEmployee = null;
                    ToastManager.getInstance().showToast(s);
                }

                @Override
                public void onException(Throwable throwable) {
                    mPopupWindowEmployee = null;
                    throwable.printStackTrace();
                }
            });

            // The popup is 80% of the screen width and full height. For example, a 1080-pixel-wide
            // screen gives (int)(1080 * 0.8) = 864 pixels.
            mPopupWindowEmployee = new ElroLorPopupWinow(view, (int) (DensityUtil.getScreenWidth() * 0.8), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The config and the right-to-left animation are applied on every show. The popup is then
        // anchored to the right edge of root_view.
        mPopupWindowEmployee.setCommonConfig(this, ElroLorPopupWinow.AnimaDirect.DIRECT_RIGHT_LEFT);
        mPopupWindowEmployee.showAtLocation(findViewById(R.id.root_view), Gravity.RIGHT, 0, 0);
    }

    @Override
    public void initData() {
        // Links the eye icon to the password field, with separate icons for when the password is
        // shown and when it is hidden.
        mEditTextPass.bindPassView(mImageViewEye, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
    }

}
