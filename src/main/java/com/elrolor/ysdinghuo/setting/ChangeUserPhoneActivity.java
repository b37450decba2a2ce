/*
 * Lets the user change their phone number, following the same flow as the name screen in this
 * package but with a validation step. The phone, login and id come from intent extras, and the box
 * is prefilled with the current phone. The throttled save button calls
 * HomeService.updateUserToServer only once TextUtil.isPhoneNumber accepts the text; invalid input
 * stops at a toast and sends no request. On success the screen sets RESULT_OK and finishes; a
 * server failure shows its message and an exception is only printed, keeping the screen open.
 */
package com.elrolor.ysdinghuo.setting;

import android.view.View;
import android.widget.ImageView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_change_user_phone)
public class ChangeUserPhoneActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.edt_phone)
    private ElroLorEditText mEditTextPhone;

    @ViewInject(R.id.iv_clear)
    private ImageView mImageViewClear;

    @ViewInject(R.id.btn_save)
    private ThrottleButton mButtonSave;

    private String mPhone;


    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    private String mLogin;

    /**
     * Id of the user being updated; it is 0 if no "id" extra was passed.
     */
    private long id;


    @Override
    public void initViews() {
        // Without an intent, mPhone and mLogin stay null and id stays 0.
        if(getIntent()!=null){
            mPhone = getIntent().getStringExtra("phone");
            mLogin = getIntent().getStringExtra("login");
            id = getIntent().getLongExtra("id", 0);
        }
    }

    @Override
    public void bindEvents() {
        mEditTextPhone.bindClearView(mImageViewClear);
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeUserPhoneActivity.this.finish();
            }
        });

        mButtonSave.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is validated at click time. A rejected number shows a toast asking for
                // a valid phone number, and nothing is sent.
                if(!TextUtil.isPhoneNumber(mEditTextPhone.getTextString())){
                    ToastManager.getInstance().showToast("请输入有效的手机号码");
                }else {
                    // Only the phone is set as the changed value, alongside the id and login taken
                    // from the intent.
                    UploadUserParams params = new UploadUserParams();
                    params.setPhone_(mEditTextPhone.getTextString());
                    params.setId_(id);
                    params.setLogin_(mLogin);
                    YSSDK.getService(HomeService.class).updateUserToServer(params, new YRequestCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            // Signals the change to the calling screen before closing it.
                            setResult(RESULT_OK);
                            ChangeUserPhoneActivity.this.finish();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            ToastManager.getInstance().showToast(message);
                        }

                        @Override
                        public void onException(Throwable ex) {
                            ex.printStackTrace();
                        }
                    });
                }

            }
        });

        mButtonSave.bindEditText(mEditTextPhone);
    }

    @Override
    public void initData() {
        // Prefills the box with the phone from the intent, so it depends on initViews having
        // filled mPhone.
        mEditTextPhone.setText(mPhone);
    }

}
