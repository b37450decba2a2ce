/*
 * Shows the settings screen: the logged-in user's avatar, name and login, the app version, and
 * entries for the printer, user details, switching account and logging out. User details are
 * reloaded in onStart from OAuthService.getUserInfo, so they are refreshed each time the screen
 * becomes visible again. The switch-account entry is shown only when the user has a bound phone,
 * and it opens SelectAccountWebActivity with the current login and auth code. Logging out asks for
 * confirmation first. It then disconnects and resets the printer, deletes stored user info,
 * removes HomePageActivity through MActivityManager and opens LoginWebActivity.
 */
package com.elrolor.ysdinghuo.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.auth.SelectAccountWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.utils.DevicesUtil;
import com.elrolor.yunshllibrary.utils.TextUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import allelin.HomeActivity;
import allelin.printer.PrinterManager;

@ContentView(R.layout.layout_activity_dinghuo_setting)
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mTitle;

    @ViewInject(R.id.btn_logout)
    private ThrottleButton btn_logout;

    @ViewInject(R.id.ll_user_info)
    private LinearLayout mLayoutUserInfo;

    @ViewInject(R.id.iv_head)
    private ImageView iv_head;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    @ViewInject(R.id.nnvi_printer)
    private NormalNameValueItem nnvi_printer;

    @ViewInject(R.id.nnvi_change_account)
    private NormalNameValueItem mItemChange;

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
        mTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });

        nnvi_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The printer entry opens allelin.HomeActivity, a different class from
                // HomePageActivity.
                startActivity(new Intent(SettingActivity.this, HomeActivity.class));
            }
        });

        btn_logout.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAppExitLogin();
            }
        });

        mLayoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
            }
        });

        mItemChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads userInfoBean as last loaded in onStart and passes its login and auth code
                // as the "account" and "authcode" extras.
                Intent intent = new Intent(SettingActivity.this, SelectAccountWebActivity.class);
                intent.putExtra("account",userInfoBean.getLogin_());
                intent.putExtra("authcode",userInfoBean.getAuth_code_());
                startActivity(intent);

            }
        });

    }

    @Override
    public void initData() {
        String version = DevicesUtil.getVersion(YSLibrary.getLibrary().getContext());
        // Falls back to "1.0.0" when no version is found, so the label becomes "当前版本：V1.0.0".
        if(TextUtil.isEmpty(version)) version = "1.0.0";
        tv_version.setText("当前版本：V" + version );
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart rather than once in initData, so returning from another screen
        // shows fresh user data.
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if(userInfoBean!=null){
            // Loads the head image URL with "_200" appended and crops it to a circle; the
            // placeholder image is shown until the image loads.
            Glide.with(this).load(userInfoBean.getHead_img_()+"_200").placeholder(R.mipmap.set_personal_details_head).bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool())).into(iv_head);
            tv_name.setText(userInfoBean.getName_());
            // The phone label shows the login value, not the bound phone.
            tv_phone.setText(userInfoBean.getLogin_());

            // The switch-account item is visible only when a bound phone exists. If getUserInfo
            // returns null, this whole block is skipped and the item's visibility is left as it
            // was.
            if(TextUtil.isNotEmpty(userInfoBean.getBind_phone_())){
                mItemChange.setVisibility(View.VISIBLE);
            }else{
                mItemChange.setVisibility(View.GONE);
            }

        }
    }

    private void onAppExitLogin() {

        BaseDialogManager.getInstance().getBuilder(this)
                .setMessage("是否退出登录？")
                .setRightButtonText("确定")
                .setLeftButtonText("取消")
                .setRightButtonColor(R.color.color_20ade5)
                .setLeftButtonColor(R.color.color_99)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed for either button, but only BUTTON_POSITIVE goes
                        // on to log out; the other button just closes the dialog.
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE){
                            //断开连接
                            PrinterManager.getInstance().disconnect();
                            // After disconnecting, the saved connection details are reset as well.
                            PrinterManager.getInstance().resetConnectInfo();
                            // Stored user info is deleted before the login page is started.
                            UserInfoUtil.deleteUserInfo();
                            MActivityManager.getInstance().delACT(HomePageActivity.class);
                            Intent intent = new Intent(SettingActivity.this, LoginWebActivity.class);
                            startActivity(intent);
                            // This screen closes last, after LoginWebActivity has been started.
                            finish();
                        }
                    }
                })
                .create().show();
    }
}
