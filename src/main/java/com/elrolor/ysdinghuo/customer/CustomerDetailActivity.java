/*
 * Shows the details of one customer, which arrive as a serialized CustomerRankingBean in the
 * launching Intent, and offers three actions: view that customer's orders, order goods for the
 * customer, or call the customer's phone. initViews requests the call permission, reads the bean
 * into pdListBean, and copies its fields into the name/value rows and the phone text. It also sets
 * whether the order button is enabled. bindEvents attaches the click handlers, and each of them
 * reads the same pdListBean field that initViews filled.
 */
package com.elrolor.ysdinghuo.customer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.permission.MPermission;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_customerdetail)
public class CustomerDetailActivity extends BaseActivity{

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout tplTitle;
    @ViewInject(R.id.nnvi_account_status)
    private NormalNameValueItem nnviAccountStatus;
    @ViewInject(R.id.nnvi_kehu_name)
    private NormalNameValueItem nnviKehuName;
    @ViewInject(R.id.nnvi_kehu_type)
    private NormalNameValueItem nnviKehuType;
    @ViewInject(R.id.nnvi_kehu_code)
    private NormalNameValueItem nnviKehuCode;
    @ViewInject(R.id.nnvi_login_time)
    private NormalNameValueItem nnviLoginTime;
    @ViewInject(R.id.nnvi_login_account)
    private NormalNameValueItem nnviLoginAccount;
    @ViewInject(R.id.nnvi_guishu_area)
    private NormalNameValueItem nnviGuishuArea;
    @ViewInject(R.id.nnvi_beizhu)
    private NormalNameValueItem nnviBeizhu;
    @ViewInject(R.id.nnvi_connect_man)
    private NormalNameValueItem nnviConnectMan;
    @ViewInject(R.id.nnvi_tel)
    private NormalNameValueItem nnviTel;
    @ViewInject(R.id.nnvi_qq)
    private NormalNameValueItem nnviQq;
    @ViewInject(R.id.nnvi_email)
    private NormalNameValueItem nnviEmail;
    @ViewInject(R.id.nnvi_account_name)
    private NormalNameValueItem nnviAccountName;
    @ViewInject(R.id.nnvi_bank)
    private NormalNameValueItem nnviBank;
    @ViewInject(R.id.nnvi_bank_account)
    private NormalNameValueItem nnviBankAccount;
    @ViewInject(R.id.nnvi_shibiehao)
    private NormalNameValueItem nnviShibiehao;
    @ViewInject(R.id.nnvi_fapiao)
    private NormalNameValueItem nnviFapiao;
    @ViewInject(R.id.nnvi_alipay)
    private NormalNameValueItem nnviAlipay;
    @ViewInject(R.id.nnvi_wx)
    private NormalNameValueItem nnviWx;
    @ViewInject(R.id.btn_daike)
    private ThrottleButton btnDaike;
    @ViewInject(R.id.nnvi_employee)
    private NormalNameValueItem mItemEmployee;

    /**
     * Holds the customer record taken from the launch Intent and shared by initViews and the click
     * handlers. If the extra is missing, it stays null and every row keeps the content it had from
     * the layout.
     */
    private CustomerRankingBean pdListBean;
    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @ViewInject(R.id.tv_phone)
    private TextView tvPhone;

    @ViewInject(R.id.btn_look_order)
    private ThrottleButton btnLookOrder;

    @ViewInject(R.id.nnvi_xiadan_time)
    private NormalNameValueItem nnviXiadanTime;

    @Override
    public void initViews() {
        // Asks for CALL_PHONE up front with request code 1, so the user can grant it before
        // tapping the phone number. The tap handler checks again because the user may have
        // refused.
        MPermission.with(CustomerDetailActivity.this)
                .permissions( Manifest.permission.CALL_PHONE)
                .addRequestCode(1)
                .request();
        // The key "CustomerListAllBean" must match the one the launching screen used with
        // putExtra. Otherwise this returns null and none of the rows are filled.
        pdListBean = (CustomerRankingBean) getIntent().getSerializableExtra("CustomerListAllBean");
        if (pdListBean!=null) {
            // A field is written only when it is non-null and non-empty. A blank value therefore
            // leaves the row's existing content in place instead of clearing it. The same pattern
            // repeats for each text field below.
            if (pdListBean.getName_()!=null&& TextUtil.isNotEmpty(pdListBean.getName_())) {
                nnviKehuName.setContent(pdListBean.getName_());
            }
            if (pdListBean.getClient_type_name_()!=null&& TextUtil.isNotEmpty(pdListBean.getClient_type_name_())) {
                nnviKehuType.setContent(pdListBean.getClient_type_name_());
            }
            if (pdListBean.getCode_()!=null&& TextUtil.isNotEmpty(pdListBean.getCode_())) {
                nnviKehuCode.setContent(pdListBean.getCode_());
            }
            if (pdListBean.getLogin_()!=null&& TextUtil.isNotEmpty(pdListBean.getLogin_())) {
                nnviLoginAccount.setContent(pdListBean.getLogin_());
            }
            if (pdListBean.getClient_region_name_()!=null&& TextUtil.isNotEmpty(pdListBean.getClient_region_name_())) {
                nnviGuishuArea.setContent(pdListBean.getClient_region_name_());
            }
            // A status of 1 shows the first label and 2 shows the second. Any other value, such as
            // 0 or 3, falls through to the third label.
            if (pdListBean.getLogin_status_() == 1) {
                nnviAccountStatus.setContent("已启用");
            } else if(pdListBean.getLogin_status_() == 2){
                nnviAccountStatus.setContent("已停用");
            }else{
                nnviAccountStatus.setContent("已禁用");
            }
            if (pdListBean.getBackup_info_()!=null&& TextUtil.isNotEmpty(pdListBean.getBackup_info_())) {
                nnviBeizhu.setContent(pdListBean.getBackup_info_());
            }
            if (pdListBean.getUser_name_()!=null&& TextUtil.isNotEmpty(pdListBean.getUser_name_())) {
                nnviConnectMan.setContent(pdListBean.getUser_name_());
            }
            if (pdListBean.getTel_()!=null&& TextUtil.isNotEmpty(pdListBean.getTel_())) {
                nnviTel.setContent(pdListBean.getTel_());
            }
            if (pdListBean.getQq_()!=null&& TextUtil.isNotEmpty(pdListBean.getQq_())) {
                nnviQq.setContent(pdListBean.getQq_());
            }
            if (pdListBean.getEmail_()!=null&& TextUtil.isNotEmpty(pdListBean.getEmail_())) {
                nnviEmail.setContent(pdListBean.getEmail_());
            }
            // getBank_ fills the account-name row, while getBank_name_ fills the bank row on the
            // next check.
            if (pdListBean.getBank_()!=null&& TextUtil.isNotEmpty(pdListBean.getBank_())) {
                nnviAccountName.setContent(pdListBean.getBank_());
            }
            if (pdListBean.getBank_name_()!=null&& TextUtil.isNotEmpty(pdListBean.getBank_name_())) {
                nnviBank.setContent(pdListBean.getBank_name_());
            }
            if (pdListBean.getBank_account_()!=null&& TextUtil.isNotEmpty(pdListBean.getBank_account_())) {
                nnviBankAccount.setContent(pdListBean.getBank_account_());
            }
            if (pdListBean.getTax_code_()!=null&& TextUtil.isNotEmpty(pdListBean.getTax_code_())) {
                nnviShibiehao.setContent(pdListBean.getTax_code_());
            }
            if (pdListBean.getInvoice_head_()!=null&& TextUtil.isNotEmpty(pdListBean.getInvoice_head_())) {
                nnviFapiao.setContent(pdListBean.getInvoice_head_());
            }
            if (pdListBean.getAlipay_()!=null&& TextUtil.isNotEmpty(pdListBean.getAlipay_())) {
                nnviAlipay.setContent(pdListBean.getAlipay_());
            }
            if (pdListBean.getWeixin_()!=null&& TextUtil.isNotEmpty(pdListBean.getWeixin_())) {
                nnviWx.setContent(pdListBean.getWeixin_());
            }
            // These two checks rely on TextUtil.isNotEmpty alone, without the separate null test
            // used above.
            if (TextUtil.isNotEmpty(pdListBean.getBusiness_user_name_())) {
                mItemEmployee.setContent(pdListBean.getBusiness_user_name_());
            }
            // The phone number shown here is the same value the tap handler dials, so an empty one
            // leaves the text view as it was in the layout.
            if (TextUtil.isNotEmpty(pdListBean.getPhone_())) {
                tvPhone.setText(pdListBean.getPhone_());
            }
            // The order button is disabled only for status 2. Status 1 and every other value, for
            // example 0 or 3, leave it enabled. The result is that the button matches the second
            // status label and no other.
            if (pdListBean.getLogin_status_() == 1) {
                btnDaike.setEnabled(true);
            } else if (pdListBean.getLogin_status_() == 2) {
                btnDaike.setEnabled(false);
            } else {
                btnDaike.setEnabled(true);
            }
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvents() {
        // The back control in the title panel simply finishes this screen.
        tplTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnLookOrder.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the customer id, under the key "id", is passed to CustomerOrderActivity, so
                // the order screen works from that id rather than the whole record.
                Intent intent = new Intent();
                intent.putExtra("id",pdListBean.getId_());
                intent.setClass(CustomerDetailActivity.this,CustomerOrderActivity.class);
                startActivity(intent);
            }
        });
        btnDaike.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole serializable bean is passed under "customer", so
                // CustomerBuyGoodsActivity gets every field shown here without reloading it.
                Intent intent = new Intent(CustomerDetailActivity.this,CustomerBuyGoodsActivity.class);
                intent.putExtra("customer",pdListBean);
                startActivity(intent);
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which needs
                // the CALL_PHONE permission at run time. If the permission is not held, starting
                // this intent would throw a SecurityException. For that reason the permission is
                // checked first, and a denied state shows a caution toast and returns without
                // dialing.
                Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ pdListBean.getPhone_()));
                if (ActivityCompat.checkSelfPermission(CustomerDetailActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ToastManager.getInstance().showRichToast(CustomerDetailActivity.this,"请先开启电话权限", R.mipmap.common_icon_toast_caution);
                    return;
                }
                // This point is reached only when the permission is granted. With a phone of
                // 12345, for example, the URI is tel:12345.
                startActivity(intentPhone);

            }
        });

    }

}
