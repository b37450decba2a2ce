/*
 * Lets the user edit their display name. The name, login and numeric id arrive as intent extras,
 * and the edit box is prefilled with the name. A throttled save button sends the edited name, id
 * and login to HomeService.updateUserToServer. On success the screen returns RESULT_OK to its
 * caller and closes; a failed request shows the server's message and an exception is only printed,
 * so the screen stays open for another try.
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
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_change_user_name)
public class ChangeUserNameActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.edt_name)
    private ElroLorEditText mEditTextName;

    @ViewInject(R.id.iv_clear)
    private ImageView mImageViewClear;

    @ViewInject(R.id.btn_save)
    private ThrottleButton mButtonSave;

    private String mName;

    private String mLogin;

    /**
     * User id sent with the update; it stays 0 when the intent has no "id" extra.
     */
    private long id;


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
        // Extras are read only when an intent exists; otherwise mName and mLogin stay null and id
        // stays 0.
        if(getIntent()!=null){
            mName = getIntent().getStringExtra("name");
            mLogin = getIntent().getStringExtra("login");
            id = getIntent().getLongExtra("id", 0);
        }
    }

    @Override
    public void bindEvents() {
        mEditTextName.bindClearView(mImageViewClear);
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeUserNameActivity.this.finish();
            }
        });

        mButtonSave.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh params object is built for each click, carrying the edited name together
                // with the id and login taken from the intent.
                UploadUserParams params = new UploadUserParams();
                params.setName_(mEditTextName.getTextString());
                params.setId_(id);
                params.setLogin_(mLogin);
                YSSDK.getService(HomeService.class).updateUserToServer(params, new YRequestCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // name was saved, before finish hands control back.
                        setResult(RESULT_OK);
                        ChangeUserNameActivity.this.finish();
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
        });

        mButtonSave.bindEditText(mEditTextName);
    }

    @Override
    public void initData() {
        // Prefills the box with the name from the intent, so initViews must already have filled
        // mName.
        mEditTextName.setText(mName);
    }

}
