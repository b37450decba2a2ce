/*
 * Handles sign-in and routes the user to the right next screen. login() sends name, password and
 * the remember flag to a mixed login call. An RxBus event of type 2 reads the current user and
 * runs the same routing: type 3 users get the buyer web-app base URL and a web screen, while
 * others get the management URL and go to phone binding on their first login or to the home page
 * otherwise. A login result without a login user opens account selection instead. The screen also
 * prefills credentials, offers a tap-counted hidden entry to the API switch screen and a guest
 * experience link, and releases its RxBus subscription in onDestroy.
 */
package com.elrolor.ysdinghuo.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.config.ReplaceApiActivity;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.AppVersionManager;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.BindPhoneActivity;
import com.elrolor.ysdinghuo.setting.SelectAccountActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.rxbus.RxBus;
import com.elrolor.yunshllibrary.rxbus.SubscriptionBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

@ContentView(R.layout.layout_activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.iv_logo)
    private ImageView mImageViewLogo;

    @ViewInject(R.id.edt_name)
    private ElroLorEditText mEditTextName;

    @ViewInject(R.id.btn_login)
    private ThrottleButton mButtonLogin;

    @ViewInject(R.id.ll_register)
    private LinearLayout mLayoutRegister;

    @ViewInject(R.id.edt_pass)
    private ElroLorEditText mEditTextPass;

    @ViewInject(R.id.checkbox_remember)
    private CheckBox checkBoxRemember;
    @ViewInject(R.id.tv_forget_pass)
    private TextView mTextViewForgetPass;
    @ViewInject(R.id.view_replace_url)
    private View viewReplace;
    @ViewInject(R.id.ll_experience)
    private LinearLayout mLayoutExperience;

    @ViewInject(R.id.iv_clear)
    private ImageView mImageViewClear;

    @ViewInject(R.id.iv_clear2)
    private ImageView mImageViewEye;

    /**
     * Created in bindEvents and unsubscribed in onDestroy, so routing events stop reaching this
     * activity once it is destroyed.
     */
    private Subscription mSubscription;

    /**
     * Number of rapid taps on viewReplace so far; message 1 on the handler resets it to zero.
     */
    private int count;
    /**
     * Created on the activity's thread, so the delayed reset runs on the UI thread and touches
     * count from the same thread as the click listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                count = 0;
            }
        }
    };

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
        // A "phone" extra, sent for example by RegisterActivity, takes precedence. Otherwise the
        // saved pair is used only when it has exactly two entries: index 0 is the phone and index
        // 1 the password.
        if (getIntent() != null){
            String phone = getIntent().getStringExtra("phone");
            if (TextUtil.isNotEmpty(phone)){
                mEditTextName.setText(phone);
            }else {
                List<String> phonePass = YSSDK.getService(OAuthService.class).getSavePhonePass();
                if (phonePass != null && phonePass.size() == 2){
                    mEditTextName.setText(phonePass.get(0));
                    mEditTextPass.setText(phonePass.get(1));
                }
            }
        }
        mButtonLogin.bindEditText(mEditTextName,mEditTextPass);
    }

    @Override
    public void bindEvents() {
        mButtonLogin.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        mLayoutRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        // Events of any type other than 2 are ignored. Type 2 routes from the stored user, the
        // same way a successful login() does, and nothing happens while no user is stored.
        mSubscription = RxBus.getInstance().toObserverable(SubscriptionBean.RxBusSendBean.class).subscribe(new Action1<SubscriptionBean.RxBusSendBean>() {
            @Override
            public void call(SubscriptionBean.RxBusSendBean rxBusSendBean) {
                if (rxBusSendBean.type == 2) {
                    UserInfoBean user = YSSDK.getService(OAuthService.class).getUserInfo();
                    if (user != null){
                        if (user.getType_() != 3){
                            // BASE_WEBAPP_URL is a static field, so this assignment changes the
                            // base URL for every later web screen, not just this navigation.
                            UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                            // A login count of 1 marks a first login, which goes to phone binding
                            // with firstLogin=true; any other count goes to the home page.
                            if (user.getLogin_count_() == 1) {
                                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                intent.putExtra("firstLogin", true);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                                // Forwards the stored "user_info" string to the home page as its
                                // "data" extra.
                                intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                startActivity(intent);
                                finish();
                            }
                        }else {
                            UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                            WebNoTitleActivity.start(LoginActivity.this,UrlConstants.BASE_WEBAPP_URL);
                            finish();
                        }

                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        mTextViewForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });
        // Eight quick taps open the API switch screen
        viewReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap cancels the pending reset and re-arms it for 300 ms, so taps must stay
                // under 300 ms apart. Taps at 0, 200, …, 1400 ms reach count 8 and open the
                // screen, while a pause of 300 ms or more sets count back to 0 before the next
                // tap.
                handler.removeMessages(1);
                count++;
                if (count == 8) {
                    count = 0;
                    startActivity(new Intent(LoginActivity.this, ReplaceApiActivity.class));
                }
                handler.sendEmptyMessageDelayed(1, 300);
            }
        });
        mLayoutExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guest entry: clears the stored user info, switches to the buyer base URL and
                // opens its "/ExperienceOne" page, leaving this screen open.
                YSSDK.getService(OAuthService.class).updateUserInfo(null);
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                WebNoTitleActivity.start(LoginActivity.this,UrlConstants.BASE_WEBAPP_URL+"/ExperienceOne");
            }
        });
        mEditTextName.bindClearView(mImageViewClear);
        mEditTextPass.bindPassView(mImageViewEye,R.mipmap.login_icon_password_display,R.mipmap.login_icon_password_not_displayed);
    }

    private void login() {
        YSSDK.getService(OAuthService.class).mixedLogin(mEditTextName.getTextString(), mEditTextPass.getTextString(), checkBoxRemember.isChecked(), new YRequestCallback<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean result) {
                // A null result, or a user of type 3, ends on the branches below; a null result
                // does nothing at all.
                if (result != null){
                    if (result.getLoginUser() != null){
                        if (result.getLoginUser().getType_() != 3){
                            UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                            if (result.getLoginUser().getLogin_count_() == 1) {
                                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                intent.putExtra("firstLogin", true);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                                intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                startActivity(intent);
                                finish();
                            }
                        }else {
                            // Type 3 users skip the native screens: they get the buyer base URL
                            // and are shown its root page in a web view.
                            UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                            WebNoTitleActivity.start(LoginActivity.this,UrlConstants.BASE_WEBAPP_URL);
                            finish();
                        }
                    }else {
                        // No single login user means the choice is still open: the whole result is
                        // serialised with Gson into "data" for account selection, and this screen
                        // is kept so Back returns to it.
                        Intent intent = new Intent(LoginActivity.this,SelectAccountActivity.class);
                        intent.putExtra("data",new Gson().toJson(result));
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onFailed(int code, String message) {
                ToastManager.getInstance().showToast(LoginActivity.this, message);
            }

            @Override
            public void onException(Throwable ex) {
                ex.printStackTrace();
                // Exceptions get a generic retry toast, while onFailed shows the server's own
                // message.
                ToastManager.getInstance().showToast(LoginActivity.this, "登录失败，请重试");
            }
        });
    }

    @Override
    public void initData() {
        // The subscription returned by the update check is handed to addSubscription; 500L is
        // passed through unchanged.
        addSubscription(AppVersionManager.get(this).checkUpdate(500L));
    }

    private boolean checkParams() {
        boolean out = false;
        if (TextUtil.isEmpty(mEditTextName.getTextString())) {
            mButtonLogin.setEnabled(false);
        } else if (TextUtil.isEmpty(mEditTextPass.getTextString())) {
            mButtonLogin.setEnabled(false);
        } else {
            mButtonLogin.setEnabled(true);
            out = true;
        }
        return out;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so a subscription that is null or already ended is not unsubscribed again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
