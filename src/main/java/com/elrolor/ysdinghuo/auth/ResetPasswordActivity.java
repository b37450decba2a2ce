/*
 * Runs a two-step password reset. In step one the user enters a phone number and an SMS code, and
 * the countdown view requests that code. The next button then swaps the form for a second area
 * holding login name, new password and confirmation. The login button checks the passwords and
 * sends all four values to the OAuth service. On success it broadcasts an RxBus event and closes.
 * The step field is the only state shared by the listeners; it moves from 1 to 2 and nothing in
 * this class sets it back.
 */
package com.elrolor.ysdinghuo.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.CodeCountDownTextView;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.rxbus.RxBus;
import com.elrolor.yunshllibrary.rxbus.SubscriptionBean;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_reset_pass)
public class ResetPasswordActivity extends BaseActivity{

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.ll_input_area)
    private LinearLayout mLayoutInputArea;
    @ViewInject(R.id.ll_login_area)
    private LinearLayout mLayoutLoginArea;
    @ViewInject(R.id.edt_phone)
    private ElroLorEditText mEditTextPhone;
    @ViewInject(R.id.edt_login_name)
    private ElroLorEditText mEditTextLoginName;
    @ViewInject(R.id.edt_code)
    private ElroLorEditText mEditTextCode;
    @ViewInject(R.id.edt_new_pass)
    private ElroLorEditText mEditTextNewPass;
    @ViewInject(R.id.edt_new_pass_again)
    private ElroLorEditText mEditTextPassAgain;
    @ViewInject(R.id.tv_count_down)
    private CodeCountDownTextView mTextViewCountDown;
    @ViewInject(R.id.iv_clear)
    private ImageView mIamgeViewPass1;
    @ViewInject(R.id.iv_clear2)
    private ImageView mIamgeViewPass2;
    @ViewInject(R.id.btn_next)
    private ThrottleButton mButtonNext;
    @ViewInject(R.id.btn_login)
    private ThrottleButton mButtonLogin;

    /**
     * Current form stage, 1 for phone and code, 2 for name and passwords; the next button and the
     * code request act only while it is 1.
     */
    private int step = 1;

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

    }

    @Override
    public void bindEvents() {
        // Re-evaluates the next button on every edit of the phone or code field, enabling it only
        // when both are non-empty.
        TextWatcher textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterParams(true);
            }
        };

        // Re-evaluates the login button on every edit of the name or either password field.
        TextWatcher textWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterParamsL();
            }
        };

        mButtonNext.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first click advances; after the step becomes 2 the next button is
                // hidden and further clicks do nothing.
                if(step == 1) {
                    mLayoutInputArea.setVisibility(View.GONE);
                    mLayoutLoginArea.setVisibility(View.VISIBLE);
                    mButtonNext.setVisibility(View.GONE);
                    mButtonLogin.setVisibility(View.VISIBLE);
                    step = 2;
                    mButtonNext.setText("登录");
                    // Sets the login button's initial enabled state right away, since no text
                    // watcher has fired yet for the newly shown fields.
                    filterParamsL();
                }
            }
        });

        mButtonLogin.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both passwords must be 6 to 20 characters inclusive; a five-character entry such
                // as "12345" stops here with a toast and no request is sent.
                if(mEditTextNewPass.getText().length() < 6 || mEditTextNewPass.getText().length() > 20
                        || mEditTextPassAgain.getText().length() < 6 || mEditTextPassAgain.getText().length() > 20) {
                    ToastManager.getInstance().showToast("请输入长度为6-20位的密码");
                    return;
                }

                // Checked after the length rule, so a length message takes priority over a
                // mismatch message.
                if(!TextUtil.equals(mEditTextNewPass.getTextString(), mEditTextPassAgain.getTextString())) {
                    ToastManager.getInstance().showRichToast(ResetPasswordActivity.this, "密码不一致", R.mipmap.common_icon_toast_alert);
                    return;
                }

                // Sends login name, phone, new password and code in that order; the code is
                // whatever was typed in step one, as the reset request itself does not re-check
                // it.
                YSSDK.getService(OAuthService.class).resetPassword(mEditTextLoginName.getTextString(), mEditTextPhone.getTextString(),
                        mEditTextNewPass.getTextString(), mEditTextCode.getTextString(), new YRequestCallback<UserInfoBean>() {
                            @Override
                            public void onSuccess(UserInfoBean data) {
                                // Posts an event with type 2 and no payload before closing, so any
                                // subscriber learns of the login before this screen finishes.
                                RxBus.getInstance().send(SubscriptionBean.createSendBean(2, null));
                                ToastManager.getInstance().showToast("登录成功");
                                finish();
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                ToastManager.getInstance().showToast(ResetPasswordActivity.this, msg);
                            }

                            @Override
                            public void onException(Throwable e) {
                                e.printStackTrace();
                                ToastManager.getInstance().showToast(ResetPasswordActivity.this, "重置密码失败，请重试");
                            }
                        });
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTextViewCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only in step one and only after the phone passes the
                // toast-showing check; an empty or invalid number never reaches the service.
                if(step == 1 && filterParams(false)) {
                    YSSDK.getService(OAuthService.class).getResetPassCode(mEditTextPhone.getTextString(), new YRequestCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed call leaves the view clickable for a retry.
                            mTextViewCountDown.startCountDown();
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // Failure code 4 gets a fixed "account not registered" message in
                            // place of the server's text; every other code shows the server
                            // message.
                            if(code == 4) {
                                ToastManager.getInstance().showToast("该账号未注册");
                                return;
                            }
                            ToastManager.getInstance().showToast(msg);
                        }

                        @Override
                        public void onException(Throwable e) {
                            ToastManager.getInstance().showToast("获取验证码失败，请重试");
                        }
                    });
                }
            }
        });

        // One watcher serves both step-one fields, so editing either re-checks both.
        mEditTextPhone.addTextChangedListener(textWatcher1);
        mEditTextCode.addTextChangedListener(textWatcher1);

        mEditTextLoginName.addTextChangedListener(textWatcher2);
        mEditTextNewPass.addTextChangedListener(textWatcher2);
        mEditTextPassAgain.addTextChangedListener(textWatcher2);

        // Pairs each password field with its own icon view and the two icon resources for the
        // shown and hidden states.
        mEditTextNewPass.bindPassView(mIamgeViewPass1, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
        mEditTextPassAgain.bindPassView(mIamgeViewPass2, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
    }

    /**
     * Enables the login button only when all three step-two fields are non-empty. Length and match
     * rules are checked on click, not here.
     */
    private boolean filterParamsL() {
        if(TextUtil.isEmpty(mEditTextLoginName.getTextString())) {
            mButtonLogin.setEnabled(false);
            return false;
        }
        if(TextUtil.isEmpty(mEditTextNewPass.getTextString())) {
            mButtonLogin.setEnabled(false);
            return false;
        }
        if(TextUtil.isEmpty(mEditTextPassAgain.getTextString())) {
            mButtonLogin.setEnabled(false);
            return false;
        }
        mButtonLogin.setEnabled(true);
        return true;
    }

    /**
     * With true it only toggles the next button from emptiness of phone and code, and it ends at
     * the final return true. With false it leaves the button alone and validates the phone for a
     * code request, toasting the first failing rule.
     */
    private boolean filterParams(boolean isCode) {
        if(isCode) {
            if(TextUtil.isEmpty(mEditTextPhone.getTextString())) {
                mButtonNext.setEnabled(false);
                return false;
            }
            if(TextUtil.isEmpty(mEditTextCode.getTextString())) {
                mButtonNext.setEnabled(false);
                return false;
            }
            mButtonNext.setEnabled(true);
        } else {
            if(TextUtil.isEmpty(mEditTextPhone.getTextString())) {
                ToastManager.getInstance().showToast(this, "请输入手机号码");
                return false;
            } else if(!TextUtil.isPhoneNumber(mEditTextPhone.getTextString())) {
                ToastManager.getInstance().showToast(this, "请输入有效的手机号码");
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void initData() {

    }

}
