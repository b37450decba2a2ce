/*
 * Collects a company name and trade to complete a registration whose phone and password were
 * gathered on an earlier screen, then submits all four values to the registration-finishing
 * service. The phone and password arrive as intent extras through start() and are stored in fields
 * during initViews. The trade is chosen on a separate picker screen, and its result comes back
 * through onActivityResult into the trade TextView. The finish button is enabled only while both
 * name and trade are non-empty; that check reruns after every name edit and after every return
 * from the picker. A successful submit opens phone binding as a first login and closes this
 * screen.
 */
package com.elrolor.ysdinghuo.auth;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.oauth.bean.CreateCompanyParams;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.setting.BindPhoneActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_set_company_info)
public class InputCompanyInfoActivity extends BaseActivity {

    /**
     * Request code that onActivityResult uses to recognise the trade picker's reply.
     */
    private static final int REQUEST_SELECT_TRADE = 0x88;
    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.ll_select_trade)
    private LinearLayout mLayoutSelectTrade;

    @ViewInject(R.id.btn_finish)
    private ThrottleButton mButtonFinish;

    @ViewInject(R.id.edt_name)
    private ElroLorEditText mEditTextName;

    @ViewInject(R.id.tv_trade)
    private TextView mTextViewTrade;

    private String password;
    private String phone;
    private boolean fromHome;

    /**
     * Launch helper. The extra keys "pass", "phone" and "fromHome" must match the keys that
     * initViews reads back.
     */
    public static void start(Context context,String phone,String pass,boolean fromHome){
        Intent intent =new Intent(context,InputCompanyInfoActivity.class);
        intent.putExtra("pass",pass);
        intent.putExtra("phone",phone);
        intent.putExtra("fromHome",fromHome);
        context.startActivity(intent);
    }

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
        // getStringExtra yields null for an absent key and fromHome falls back to false, so a
        // missing extra leaves null credentials rather than failing here.
        if(getIntent()!=null){
            password=getIntent().getStringExtra("pass");
            phone = getIntent().getStringExtra("phone");
            fromHome=getIntent().getBooleanExtra("fromHome",false);
        }
    }

    @Override
    public void bindEvents() {
        mLayoutSelectTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InputCompanyInfoActivity.this,SelectTradeActivity.class);
                startActivityForResult(intent,REQUEST_SELECT_TRADE);
            }
        });
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only afterTextChanged acts: each edit to the name re-evaluates whether the finish button
        // may be enabled.
        mEditTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkParams();
            }
        });
        // Builds the request from the stored extras plus what is on screen at click time; the
        // trade is read back from the TextView, so it is whatever the picker last returned.
        mButtonFinish.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateCompanyParams params = new CreateCompanyParams();
                params.setPassword_(password);
                params.setPhone_(phone);
                params.setTrade_(mTextViewTrade.getText().toString());
                params.setName_(mEditTextName.getTextString());
                // On success the user is sent to phone binding with firstLogin=true and this
                // screen is finished, so Back does not return to the form. A failure shows the
                // server's message; an exception is logged and a generic retry toast is shown.
                YSSDK.getService(OAuthService.class).finishRegist(params, new YRequestCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean resultBean) {
                        ToastManager.getInstance().showRichToast(InputCompanyInfoActivity.this,"注册成功",R.mipmap.common_icon_toast_ok);
                        Intent intent = new Intent(InputCompanyInfoActivity.this,BindPhoneActivity.class);
                        intent.putExtra("firstLogin",true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastManager.getInstance().showToast(InputCompanyInfoActivity.this,message);
                    }

                    @Override
                    public void onException(Throwable ex) {
                        ex.printStackTrace();
                        ToastManager.getInstance().showToast(InputCompanyInfoActivity.this,"注册失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * The name is checked before the trade, and the button is disabled if either is empty. It is
     * enabled, and true returned, only when both have text.
     */
    private boolean checkParams() {
        boolean out=false;
        if(TextUtil.isEmpty(mEditTextName.getTextString())){
            mButtonFinish.setEnabled(false);
        }else if (TextUtil.isEmpty(mTextViewTrade.getText())){
            mButtonFinish.setEnabled(false);
        }else {
            mButtonFinish.setEnabled(true);
            out=true;
        }
        return out;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only from the trade picker, with RESULT_OK and non-null data; a
        // cancel leaves the previous trade text in place.
        if(requestCode== REQUEST_SELECT_TRADE && resultCode==RESULT_OK && data!=null){
           mTextViewTrade.setText(data.getStringExtra("result"));
        }
        // Runs on every result, including a cancel, so the button state always matches the current
        // name and trade.
        checkParams();
    }
}
