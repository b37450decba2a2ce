/*
 * Lets the user bind a phone number by requesting an SMS code and then verifying it. Two intent
 * flags, read in initViews, decide in initData which title and colour show and whether the skip
 * option appears, and they later decide where a successful bind leads. When the server reports
 * that the number is already bound, BindPhoneHaveBindActivity is started with request code 1 and
 * its RESULT_OK comes back through onActivityResult. Otherwise setBindResult ends the flow
 * directly, so both paths finish through setBindResult.
 */
package com.elrolor.ysdinghuo.setting;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.CodeCountDownTextView;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_bind_phone)
public class BindPhoneActivity extends BaseActivity {

    @ViewInject(R.id.btn_next)
    private ThrottleButton mButtonNext;
    @ViewInject(R.id.edt_phone)
    private ElroLorEditText mEditTextPhone;
    @ViewInject(R.id.edt_code)
    private ElroLorEditText mEditTextCode;
    @ViewInject(R.id.tv_count_down)
    private CodeCountDownTextView mTextViewCountDown;
    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.ll_skip)
    private LinearLayout mLayoutSkip;
    /**
     * Set from the isFirst extra. It only chooses between two titles, and only when the screen is
     * not in the first-login flow.
     */
    private boolean firstBind;
    /**
     * Set from the firstLogin extra. When true, the skip option is shown and completing the bind
     * opens the home page instead of returning a result.
     */
    private boolean firstLogin;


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
        if (getIntent() != null){
            firstBind = getIntent().getBooleanExtra("isFirst",false);
            firstLogin = getIntent().getBooleanExtra("firstLogin",false);
        }
    }

    @Override
    public void bindEvents() {

        mButtonNext.bindEditText(mEditTextCode,mEditTextPhone);

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTextViewCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is checked first, so an empty or malformed number never starts the
                // countdown or reaches the server.
                if (TextUtil.isEmpty(mEditTextPhone.getTextString())){
                    ToastManager.getInstance().showToast("请输入手机号码");
                    return;
                }
                if (!TextUtil.isPhoneNumber(mEditTextPhone.getTextString())){
                    ToastManager.getInstance().showToast("请输入正确的手机号码");
                    return;
                }
                // The countdown starts before the request returns, and only an exception stops it,
                // so a failure message from the server leaves it running.
                mTextViewCountDown.startCountDown();
                YSSDK.getService(OAuthService.class).getBindPhoneCode(mEditTextPhone.getTextString(), new YRequestCallback() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastManager.getInstance().showToast(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        mTextViewCountDown.stop();
                        ToastManager.getInstance().showToast("获取验证码失败，请重试");
                    }
                });

            }
        });

        mButtonNext.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback's Boolean says whether the number is already tied to an account. It
                // is unboxed in the if below, so the service has to deliver a non-null value.
                YSSDK.getService(OAuthService.class).checkBindPhoneCode(mEditTextPhone.getTextString(), mEditTextCode.getTextString(), new YRequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        //已绑定成功跳转已绑定输入密码界面 否则走绑定成功
                        if (data){
                            Intent intent = new Intent(BindPhoneActivity.this,BindPhoneHaveBindActivity.class);
                            intent.putExtra("phone",mEditTextPhone.getTextString());
                            startActivityForResult(intent,1);
                            // Clearing both fields and stopping the countdown means that coming
                            // back here without a result shows an empty form and a stopped
                            // countdown.
                            mEditTextCode.setText("");
                            mEditTextPhone.setText("");
                            mTextViewCountDown.stop();
                        }else{
                            setBindResult();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastManager.getInstance().showToast(msg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastManager.getInstance().showToast("验证失败，请重试");
                    }
                });
            }
        });

        mLayoutSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skipping uses the same steps as a first-login completion. Any existing
                // HomePageActivity is removed from the activity manager, the web base URL is
                // switched to WebURLManage, and a new home page is started before this screen
                // closes.
                MActivityManager.getInstance().delACT(HomePageActivity.class);
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                Intent intent = new Intent(BindPhoneActivity.this,HomePageActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 设置绑定结果
     */
    private void setBindResult() {
        // In the first-login flow the home page is rebuilt as in the skip handler. Otherwise
        // RESULT_OK is returned to the starting screen and this one closes.
        if (firstLogin) {
            MActivityManager.getInstance().delACT(HomePageActivity.class);
            UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
            Intent intent = new Intent(BindPhoneActivity.this, HomePageActivity.class);
            startActivity(intent);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void initData() {
        if (firstLogin) {
            mLayoutTitle.setTitle("绑定手机号码");
            mLayoutTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            mLayoutSkip.setVisibility(View.VISIBLE);
        } else {
            mLayoutTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            mLayoutSkip.setVisibility(View.GONE);
            if (firstBind)
                mLayoutTitle.setTitle("绑定手机");
            else
                mLayoutTitle.setTitle("绑定新手机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the already-bound password step, and only its RESULT_OK completes the
        // bind. A cancel leaves the user on this screen.
        if (requestCode == 1 && resultCode == RESULT_OK){
            setBindResult();
        }
    }
}
