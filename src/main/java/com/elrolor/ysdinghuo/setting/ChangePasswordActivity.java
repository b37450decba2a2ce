/*
 * Runs the change-password screen, which has three password fields, each with an eye icon, and a
 * confirm button. initViews links the icons and the button to the inputs, and bindEvents wires the
 * back arrow and the confirm click. A confirm click runs checkParams first. If that passes and the
 * inherited userInfoBean is set, it sends all three values through HomeService.changePassword. The
 * callback then shows a toast, and on success it returns RESULT_OK and closes the screen.
 */
package com.elrolor.ysdinghuo.setting;

import android.view.View;
import android.widget.ImageView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_change_password)
public class ChangePasswordActivity extends BaseActivity {


    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.nnvi_old_password)
    private NormalNameValueItem mItemOldPassword;

    @ViewInject(R.id.nnvi_new_password)
    private NormalNameValueItem mItemNewPassword;

    @ViewInject(R.id.nnvi_new_password_again)
    private NormalNameValueItem mItemNewPasswordAgain;

    @ViewInject(R.id.iv_eye1)
    private ImageView mImageViewEye1;

    @ViewInject(R.id.iv_eye2)
    private ImageView mImageViewEye2;

    @ViewInject(R.id.iv_eye3)
    private ImageView mImageViewEye3;

    @ViewInject(R.id.btn_sure)
    private ThrottleButton mButtonSure;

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
        // Each input is paired with its own eye icon and the two drawables for shown and hidden
        // state, so each field toggles on its own.
        mItemOldPassword.getContentEditText().bindPassView(mImageViewEye1, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
        mItemNewPassword.getContentEditText().bindPassView(mImageViewEye2, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
        mItemNewPasswordAgain.getContentEditText().bindPassView(mImageViewEye3, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);

        // The button is linked to all three inputs, but checkParams below validates only the new
        // password and its repeat.
        mButtonSure.bindEditText(mItemOldPassword.getContentEditText(),
                mItemNewPassword.getContentEditText(),
                mItemNewPasswordAgain.getContentEditText());

    }

    @Override
    public void bindEvents() {
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordActivity.this.finish();
            }
        });

        // A throttled listener is used so that repeated taps on the button are not all handled as
        // separate requests.
        mButtonSure.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkParams()){

                    // When no user info is held, no request is sent; the user is told and the
                    // screen closes without setting a result.
                    if(userInfoBean != null) {
                        YSSDK.getService(HomeService.class).changePassword(mItemOldPassword.getContent(),
                                mItemNewPassword.getContent(),
                                mItemNewPasswordAgain.getContent(),
                                new YRequestCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        ToastManager.getInstance().showRichToast(ChangePasswordActivity.this, "修改成功", R.mipmap.common_icon_toast_ok);
                                        // RESULT_OK is set before finishing so the caller can tell
                                        // a successful change from a back press.
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(int code, String message) {
                                        // The failure message is shown exactly as the service
                                        // returned it.
                                        ToastManager.getInstance().showToast(message);
                                    }

                                    @Override
                                    public void onException(Throwable ex) {
                                        ex.printStackTrace();
                                        // Exceptions get a fixed retry message instead of the raw
                                        // error text.
                                        ToastManager.getInstance().showToast("修改失败，请重试");
                                    }
                                });
                    }else{
                        ToastManager.getInstance().showToast("获取用户信息失败");
                        finish();
                    }

                }

            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * Checks run in order: length, then characters, then match, and only the first failure shows a
     * toast. For example, new "abc123" with repeat "abc124" passes the length check (6). If
     * isValidPassword accepts it, the mismatch toast is shown and false is returned.
     */
    private boolean checkParams(){

        // The accepted length is 6 to 20 inclusive, so 5 or 21 characters fail here.
        if(mItemNewPassword.getContent().length() < 6
                || mItemNewPassword.getContent().length() > 20)
            ToastManager.getInstance().showToast("请输入6-20位密码");
        else if(!YSDHUtil.isValidPassword(mItemNewPassword.getContent()))
            ToastManager.getInstance().showRichToast(this, "不能输入特殊符号", R.mipmap.common_icon_toast_caution);
        else if(!mItemNewPassword.getContent().equals(mItemNewPasswordAgain.getContent()))
            ToastManager.getInstance().showRichToast(this, "密码不统一", R.mipmap.common_icon_toast_caution);
        else
            return true;

        // This is reached only after one of the toasts above, so a false result always comes with
        // a message.
        return false;

    }

}
