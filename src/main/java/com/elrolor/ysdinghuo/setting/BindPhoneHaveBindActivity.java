/*
 * Confirms binding a phone number that is already in use by asking for the current account's
 * password. The number arrives as the phone extra, and initData shows it next to the logged-in
 * account name taken from the OAuth service. A successful bindPhone call returns RESULT_OK and
 * closes the screen, which BindPhoneActivity reads under request code 1 to finish its own flow.
 */
package com.elrolor.ysdinghuo.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_bind_phone_have_bind)
public class BindPhoneHaveBindActivity extends BaseActivity {

    @ViewInject(R.id.tv_bind_phone)
    private TextView mTextViewBindPhone;
    @ViewInject(R.id.tv_current_login)
    private TextView mTextViewCurrentLogin;
    @ViewInject(R.id.iv_clear2)
    private ImageView imageViewEye;
    @ViewInject(R.id.edt_pass)
    private ElroLorEditText mEditTextPassword;
    @ViewInject(R.id.btn_sure)
    private ThrottleButton mButtonSure;
    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    /**
     * The phone number from the phone extra. It is sent unchanged with the password and shown in
     * the header text.
     */
    private String phone;

    private UserInfoBean userInfoBean;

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
        mButtonSure.bindEditText(mEditTextPassword);
        if (getIntent() != null)
            phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void bindEvents() {

        mButtonSure.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only success closes the screen with RESULT_OK. Failures show a toast and keep
                // the screen open so the password can be entered again.
                YSSDK.getService(OAuthService.class).bindPhone(phone, mEditTextPassword.getTextString(), new YRequestCallback() {
                    @Override
                    public void onSuccess(Object data) {

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastManager.getInstance().showToast(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastManager.getInstance().showToast("绑定失败，请重试");
                    }
                });
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Links the eye icon to the password field, using the two given icons for the displayed
        // and hidden states.
        mEditTextPassword.bindPassView(imageViewEye, R.mipmap.login_icon_password_display,R.mipmap.login_icon_password_not_displayed);
    }

    @Override
    public void initData() {
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        mTextViewBindPhone.setText("绑定手机:  "+phone);
        // The account name comes from the user info fetched just above, so it reflects whoever is
        // logged in when the screen opens.
        mTextViewCurrentLogin.setText("当前账号:  "+userInfoBean.getLogin_());
    }
}
