/*
 * First registration step: it verifies a phone number with an SMS code and checks the chosen
 * password, then passes phone and password on to InputCompanyInfoActivity. Tapping the countdown
 * view validates the phone locally, asks the server for a code and starts the countdown once the
 * request succeeds. A failure with code 6 opens a dialog that can send the user to login with the
 * phone prefilled. The next button checks the password length locally before the server checks the
 * code, and only then opens the company-info screen and finishes this one.
 */
package com.elrolor.ysdinghuo.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.dialog.YunBaseDialog;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.CodeCountDownTextView;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.ll_login_area)
    private LinearLayout mLayoutArea;

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.btn_next)
    private ThrottleButton mButtonNext;

    @ViewInject(R.id.edt_phone)
    private ElroLorEditText mEditTextPhone;

    @ViewInject(R.id.edt_code)
    private ElroLorEditText mEditTextCode;

    @ViewInject(R.id.edt_pass)
    private ElroLorEditText mEditTextPass;

    @ViewInject(R.id.tv_count_down)
    private CodeCountDownTextView mTextViewCountDown;

    @ViewInject(R.id.iv_clear)
    private ImageView mImageViewClear;

    @ViewInject(R.id.iv_clear2)
    private ImageView mImageViewEye;

    private boolean fromHome;

    @Override
    public String getName() {
        // Unlike the other auth screens, which return null, this one reports its class name.
        return RegisterActivity.class.getName();
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        if(getIntent()!=null){
            // Defaults to false when the key is absent; the value is only forwarded to
            // InputCompanyInfoActivity.
            fromHome = getIntent().getBooleanExtra("formHome",false);
        }
    }

    @Override
    public void bindEvents() {
        mButtonNext.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bounds are inclusive: 6 and 20 characters pass, while 5 or 21 show the toast
                // without any network call. Every character counts, spaces included.
                if (mEditTextPass.getText().length() >= 6 && mEditTextPass.getText().length() <= 20) {
                    // The raw callback type is used because only success or failure matters; the
                    // result object is ignored.
                    YSSDK.getService(OAuthService.class).checkRegistCode(mEditTextPhone.getTextString(), mEditTextCode.getTextString(), new YRequestCallback() {
                        @Override
                        public void onSuccess(Object resultBean) {
                            // Phone and password are read when the callback runs, not when the
                            // button was clicked, and this screen is finished so Back skips over
                            // it.
                            InputCompanyInfoActivity.start(RegisterActivity.this, mEditTextPhone.getTextString(), mEditTextPass.getTextString(),fromHome);
                            finish();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            ToastManager.getInstance().showRichToast(RegisterActivity.this, message, R.mipmap.common_icon_toast_caution);
                        }

                        @Override
                        public void onException(Throwable ex) {
                            ex.printStackTrace();
                            ToastManager.getInstance().showRichToast(RegisterActivity.this, "验证失败，请重试", R.mipmap.common_icon_toast_caution);
                        }
                    });
                } else {
                    ToastManager.getInstance().showToast("请输入6-20位的密码");
                }
            }
        });
        mTextViewCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is checked first for emptiness, then with TextUtil.isPhoneNumber; a
                // code is requested only if both checks pass.
                if (TextUtil.isEmpty(mEditTextPhone.getTextString())) {
                    ToastManager.getInstance().showToast(RegisterActivity.this, "请输入手机号码");
                } else if (!TextUtil.isPhoneNumber(mEditTextPhone.getTextString())) {
                    ToastManager.getInstance().showToast(RegisterActivity.this, "请输入有效的手机号码");
                } else {
                    YSSDK.getService(OAuthService.class).getRegisterCode(mEditTextPhone.getTextString(), new YRequestCallback() {
                        @Override
                        public void onSuccess(Object resultBean) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed send does not start it.
                            mTextViewCountDown.startCountDown();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // Code 6: the phone number is already registered
                            if (code == 6) {
                                showHaveRegisterDialog();
                            } else {
                                // Failure codes other than 6 show the server's message as a plain
                                // toast.
                                ToastManager.getInstance().showToast(message);
                            }
                        }

                        @Override
                        public void onException(Throwable ex) {
                            // Unlike the next-button callback, an exception here is not logged;
                            // only a toast is shown.
                            ToastManager.getInstance().showToast("获取验证码失败，请重试");
                        }
                    });
                }
            }
        });
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLayoutArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh login screen and closes registration.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
            }
        });
        mButtonNext.bindEditText(mEditTextPhone,mEditTextCode,mEditTextPass);
        mEditTextPhone.bindClearView(mImageViewClear);
        mEditTextPass.bindPassView(mImageViewEye,R.mipmap.login_icon_password_display,R.mipmap.login_icon_password_not_displayed);
    }

    /**
     * The left button only dismisses the dialog. When the dialog reports BUTTON_POSITIVE, any
     * LoginActivity held by MActivityManager is removed first, and then a new one is started with
     * the "phone" extra, which LoginActivity.initViews prefers over saved credentials.
     */
    private void showHaveRegisterDialog() {
        BaseDialogManager.getInstance().getBuilder(this)
                .haveTitle(false)
                .setLeftButtonText("我知道了")
                .setRightButtonText("去登录")
                .setMessage("该手机号码已经注册过\n请直接登录即可")
                .setButtonType(YunBaseDialog.Builder.DialogType.TYPE_RIGHT_BLUE)
                .isPad(false)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Dismissed for every button, before the positive-button check, so no
                        // choice leaves the dialog open.
                        dialogInterface.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            MActivityManager.getInstance().delACT(LoginActivity.class);
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            intent.putExtra("phone",mEditTextPhone.getTextString());
                            startActivity(intent);
                            finish();
                        }
                    }
                }).create().show();
    }


    private boolean filterParams() {
        boolean out = false;
        if (TextUtil.isEmpty(mEditTextPhone.getTextString())) {
            mButtonNext.setEnabled(false);
        } else if (TextUtil.isEmpty(mEditTextCode.getTextString())) {
            mButtonNext.setEnabled(false);
        } else if (TextUtil.isEmpty(mEditTextPass.getTextString())) {
            mButtonNext.setEnabled(false);
        } else {
            mButtonNext.setEnabled(true);
            out = true;
        }
        return out;
    }

    @Override
    public void initData() {

    }
}
