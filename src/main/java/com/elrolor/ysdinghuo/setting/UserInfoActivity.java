/*
 * Shows the signed-in user's profile (avatar, login, name, phone, position and bound phone) and
 * opens other screens to edit it. initData reads the user record from OAuthService into the
 * userInfoBean field and fills the rows from it. bindEvents attaches click handlers that start the
 * edit screens with startActivityForResult, passing fields from that record. onActivityResult
 * refills the rows when an edit screen returns RESULT_OK; for a picked photo it uploads the image,
 * and updataAvatar then sends the resulting URL to HomeService and redraws the avatar. The loading
 * dialog opened before the upload is closed on both upload failure callbacks and on every server
 * callback.
 */
package com.elrolor.ysdinghuo.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.photovideo.ImageUploadManager;
import com.elrolor.hdbaselibrary.photovideo.PhotoPickManager;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.ImageUtil;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类名: UserInfoActivity
 * 功能描述:个人信息界面
 */
@ContentView(R.layout.layout_activity_user_info)
public class UserInfoActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to decide what to do with a returned result. The
     * name, phone and password screens all use REQUEST_CHANGE_NAME, so a RESULT_OK from any of
     * them triggers the same reload.
     */
    private static final int REQUEST_CHANGE_NAME = 136;
    private static final int REQUEST_SELECT_PHOTO = 137;
    private static final int REQUEST_BIND_PHONE = 144;

    @ViewInject(R.id.iv_avatar)
    private ImageView mImageViewAvatar;

    @ViewInject(R.id.nnvi_user_login)
    private NormalNameValueItem mItemLoginName;

    @ViewInject(R.id.nnvi_user_name)
    private NormalNameValueItem mItemName;

    @ViewInject(R.id.nnvi_user_phone)
    private NormalNameValueItem mItemPhone;

    @ViewInject(R.id.nnvi_user_position)
    private NormalNameValueItem mItemPosition;

    @ViewInject(R.id.nnvi_bind_phone)
    private NormalNameValueItem mItemBindPhone;

    @ViewInject(R.id.nnvi_change_pass)
    private NormalNameValueItem mItemViewChangePassword;

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.ll_change_avatar)
    private LinearLayout mLayoutChangeAvatar;

    @ViewInject(R.id.tv_bind_tip)
    private TextView tv_bind_tip;

    @ViewInject(R.id.tv_bind_line)
    private View tv_bind_line;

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
        mItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, ChangeUserNameActivity.class);
                // Passes the current name together with the user's id and login, all read from
                // userInfoBean as loaded by initData.
                intent.putExtra("name", userInfoBean.getName_());
                intent.putExtra("id", userInfoBean.getId_());
                intent.putExtra("login", userInfoBean.getLogin_());
                startActivityForResult(intent, REQUEST_CHANGE_NAME);
            }
        });

        mItemPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, ChangeUserPhoneActivity.class);
                intent.putExtra("phone", userInfoBean.getPhone_());
                intent.putExtra("id", userInfoBean.getId_());
                intent.putExtra("login", userInfoBean.getLogin_());
                // Shares REQUEST_CHANGE_NAME, so a successful phone change is handled by
                // re-running initData.
                startActivityForResult(intent, REQUEST_CHANGE_NAME);
            }
        });


        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mItemViewChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, and a RESULT_OK again only refills the rows.
                startActivityForResult(new Intent(UserInfoActivity.this, ChangePasswordActivity.class), REQUEST_CHANGE_NAME);
            }
        });

        mLayoutChangeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the photo picker under REQUEST_SELECT_PHOTO. The picked path is read back
                // in onActivityResult through PhotoPickManager.getPhoto.
                PhotoPickManager.selectPic(UserInfoActivity.this, REQUEST_SELECT_PHOTO, true, 400, 400, 0);
            }
        });

        mItemBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the record if it is not loaded yet, because the company id and login below
                // are read from it.
                if (userInfoBean == null) {
                    userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                }
                Intent intent = new Intent(UserInfoActivity.this,BindPhoneWebActivity.class);
                // The company id is cast to int before it goes into the intent, so the receiving
                // screen has to read it as an int extra.
                intent.putExtra("company",(int)userInfoBean.getCompany_id_());
                intent.putExtra("login",userInfoBean.getLogin_());
                startActivityForResult(intent,REQUEST_BIND_PHONE);
            }
        });
    }

    @Override
    public void initData() {
        // initData also runs from onActivityResult after edits, so the rows are refilled from
        // whatever OAuthService returns at that moment. If it returns null, the rows keep their
        // previous content.
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null) {
            // Requests the avatar URL with "_200" appended and crops it to a circle. The default
            // head image is shown when loading fails.
            Glide.with(this).load(userInfoBean.getHead_img_()+"_200").error(R.mipmap.set_personal_details_head).bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool())).into(mImageViewAvatar);
            mItemLoginName.setContent(userInfoBean.getLogin_());
            mItemName.setContent(userInfoBean.getName_());
            mItemPhone.setContent(userInfoBean.getPhone_());
            mItemPosition.setContent(userInfoBean.getPosition());
            // When the bound phone has no text according to TextUtil.isNotEmpty, the row shows the
            // fixed unbound label instead.
            if (TextUtil.isNotEmpty(userInfoBean.getBind_phone_())){
                mItemBindPhone.setContent(userInfoBean.getBind_phone_());
            }else{
                mItemBindPhone.setContent("未绑定");
            }
            // Experience accounts hide the bind-phone and change-password rows. Other accounts get
            // them shown again, which matters because initData can run more than once.
            if (userInfoBean.isExperience()){
                mItemBindPhone.setVisibility(View.GONE);
                mItemViewChangePassword.setVisibility(View.GONE);
            }else{
                mItemBindPhone.setVisibility(View.VISIBLE);
                mItemViewChangePassword.setVisibility(View.VISIBLE);
            }
            // This check comes after the experience branch, so for type 1 the bind-phone row stays
            // hidden even if the branch above made it visible. Its tip text and divider are hidden
            // too, and nothing here shows them again for other types.
            if (userInfoBean.getType_() == 1){
                mItemBindPhone.setVisibility(View.GONE);
                tv_bind_tip.setVisibility(View.GONE);
                tv_bind_line.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on, so a cancelled edit or picker leaves the screen as
        // it is.
        if (requestCode  == REQUEST_CHANGE_NAME&&resultCode == RESULT_OK){
            initData();
        }else if (requestCode  == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK){
            // Only the first picked path is uploaded. A null or empty list does nothing and shows
            // no dialog.
            ArrayList<String>  result = PhotoPickManager.getPhoto(data);
            if (result !=null && result.size()>0){
                LoadingDialog.Build(this).setContent("上传中").show();
                // onComplete hands the uploaded URL to updataAvatar, which keeps the dialog open
                // until the server update finishes.
                ImageUploadManager.newInstance().startUpload(result.get(0), new ImageUploadManager.SingleCallBack() {
                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismissDialog();
                        e.printStackTrace();
                        ToastManager.getInstance().showToast("头像上传失败出错了");
                    }

                    @Override
                    public void onComplete(int index, String url) {
                        updataAvatar(url);
                    }

                    @Override
                    public void onUploadFail(int index, int error) {
                        // Both upload failure callbacks close the dialog and show a toast, and the
                        // avatar is left unchanged.
                        LoadingDialog.dismissDialog();
                        ToastManager.getInstance().showToast("头像上传失败，请重试");
                    }
                });
            }
        } else if (requestCode == REQUEST_BIND_PHONE && resultCode == RESULT_OK){
            // Refills the rows so the newly bound phone appears, then shows the success toast.
            initData();
            ToastManager.getInstance().showRichToast(this,"绑定成功",R.mipmap.common_icon_toast_ok);
        }
    }

    /**
     * Sends only the new head image URL plus the user's id and login to updateUserToServer. On
     * success the avatar is redrawn from the head image in the returned record, not from the
     * uploaded url. Every callback closes the loading dialog opened in onActivityResult.
     */
    private void updataAvatar(String url){
        final UploadUserParams params = new UploadUserParams();
        params.setHead_img_(url);
        params.setId_(userInfoBean.getId_());
        params.setLogin_(userInfoBean.getLogin_());
        YSSDK.getService(HomeService.class).updateUserToServer(params, new YRequestCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean t) {
                LoadingDialog.dismissDialog();
                // Passes the returned image address through ImageUtil.getImageUrl_200 before
                // loading. It uses the same circle crop and fallback image as initData.
                Glide.with(UserInfoActivity.this).load(ImageUtil.getImageUrl_200(t.getHead_img_())).error(R.mipmap.set_personal_details_head).bitmapTransform(new CropCircleTransformation(Glide.get(UserInfoActivity.this).getBitmapPool())).into(mImageViewAvatar);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LoadingDialog.dismissDialog();
                // Server-reported failures show the server's own message, while exceptions fall
                // back to a fixed retry toast.
                ToastManager.getInstance().showToast(msg);
            }

            @Override
            public void onException(Throwable ex) {
                LoadingDialog.dismissDialog();
                ex.printStackTrace();
                ToastManager.getInstance().showToast("头像上传失败，请重试");
            }
        });
    }
}
