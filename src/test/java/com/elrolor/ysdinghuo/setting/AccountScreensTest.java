/*
 * Drives the app's settings, personal-info, password, phone-binding, login, registration and reset
 * screens under Robolectric against a local test server, checking both what each screen shows and
 * what the server stores afterwards. Tests reach a screen through helpers that sign in, launch and
 * tap, then fill fields with type, tap with click and read back with text, content and toast. A
 * screen started for a result is opened by hand: tapForResult keeps the started intent in the
 * request field, and returnTo hands the finished screen's result to the caller with that intent,
 * so each returnTo must follow the tapForResult that set it. Asynchronous replies are waited for
 * with await, and serverLogin checks server state by posting straight to the login endpoint.
 */
package com.elrolor.ysdinghuo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.config.ReplaceApiActivity;
import com.elrolor.hdbaselibrary.image_select.MultiImageSelectorActivity;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.JsCallAppType;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.AppTestBase;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.InputCompanyInfoActivity;
import com.elrolor.ysdinghuo.auth.LoginActivity;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.auth.RegisterActivity;
import com.elrolor.ysdinghuo.auth.ResetPasswordActivity;
import com.elrolor.ysdinghuo.auth.SelectAccountWebActivity;
import com.elrolor.ysdinghuo.auth.SelectTradeActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import allelin.printer.PrinterManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Settings, personal info and the native account screens, on the stand-in server. */
public class AccountScreensTest extends AppTestBase {

    /** The intent of the screen last started for a result. */
    private Intent request;

    @Test
    public void settingsShowTheUserOpenItsPagesAndLogOutAfterAsking() throws Exception {
        // settings signs in, launches, and taps the home screen's settings icon; the header then
        // shows the signed-in user's name and login.
        SettingActivity setting = settings("admin");
        assertEquals("王经理", text(setting, R.id.tv_name));
        assertEquals("admin", text(setting, R.id.tv_phone));
        // Only the prefix is compared, so any version string after it passes.
        assertTrue(text(setting, R.id.tv_version).startsWith("当前版本：V"));
        setting.findViewById(R.id.nnvi_printer).performClick();
        // The printer entry's target is checked by class name from the shadow's next started
        // intent, without building that activity.
        assertEquals(allelin.HomeActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.ll_user_info).performClick();
        assertTrue(next() instanceof UserInfoActivity);
        setting.findViewById(R.id.nnvi_change_account).performClick();
        Activity switchPage = next();
        assertTrue(switchPage instanceof SelectAccountWebActivity);
        // The account switcher loads the OAuth web base with its "/login" suffix removed, plus the
        // current login and the user's auth code as query parameters.
        assertEquals(UrlConstants.BASE_OAUTH_WEB_URL.replace("/login", "") + "/company?currentUser=admin&authCode="
                + user().getAuth_code_(), loadedUrl(switchPage));

        // A printer device is marked as connected before logout so the test can see whether
        // logging out clears it.
        PrinterManager.getInstance().setConnectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        click(setting, R.id.btn_logout);
        // The left dialog button cancels: the user stays signed in, the printer stays connected
        // and settings stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        assertNotNull(user());
        assertNotNull(PrinterManager.getInstance().getConnectDevice());
        assertFalse(setting.isFinishing());
        click(setting, R.id.btn_logout);
        // The right dialog button confirms: user info and printer connection are cleared, settings
        // finishes and the web login opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertNull(user());
        assertNull(PrinterManager.getInstance().getConnectDevice());
        assertTrue(setting.isFinishing());
        assertTrue(next() instanceof LoginWebActivity);
    }

    @Test
    public void aPickedPhotoIsUploadedAndBecomesTheAvatarOnTheServer() throws Exception {
        UserInfoActivity info = userInfo("admin");
        assertEquals("admin", content(info, R.id.nnvi_user_login));
        assertEquals("总经理", content(info, R.id.nnvi_user_position));
        // For this account the bind-phone row is hidden; the bind test further down opens it for a
        // different account.
        assertEquals(View.GONE, info.findViewById(R.id.nnvi_bind_phone).getVisibility());
        click(info, R.id.ll_change_avatar);
        // Changing the avatar starts the image selector for a result, asking for a clip width of
        // 400.
        Intent picker = startedForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(400, picker.getIntExtra("clip_width", 0));

        // A real 40 by 40 PNG is written to the cache directory so the picker result names a file
        // that can actually be uploaded.
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is delivered by hand, carrying the file path in the select_result
        // list that the info screen reads.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The upload finishes on its own thread; the wait ends once the stored head image URL
        // contains elrolorImage_.
        await(() -> user().getHead_img_().contains("elrolorImage_"));

        String avatar = user().getHead_img_();
        // A fresh login must return the same URL, showing the server stored it and not only the
        // app.
        assertEquals(avatar, serverLogin("admin", "123456").getAsJsonObject("data").get("head_img_").getAsString());
        // Downloading the URL and comparing bytes with the local file shows the image arrived
        // unchanged.
        byte[] fetched = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), fetched));
    }

    @Test
    public void aCameraPhotoIsReturnedWhenThePickerWasRecreatedMeanwhile() throws Exception {
        // The info screen is only used to produce the picker's start intent.
        click(userInfo("admin"), R.id.ll_change_avatar);
        // Camera permission is granted before the picker is built, ahead of the camera tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The picker is built from the intent the info screen started, so it receives the same
        // extras.
        ActivityController<MultiImageSelectorActivity> picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, startedForResult()).setup();
        picker.get().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(picker.get()).getNextStartedActivityForResult();
        // The photo is written where the capture intent's output URI points, under the external
        // cache directory by its last path segment, as a camera app would.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(context.getExternalCacheDir(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Recreating the picker between capture and result means the new instance must still know
        // the output path; otherwise the returned list would not name a non-empty file.
        picker.recreate();
        // The result carries null data because the photo is found through the output URI, not the
        // result intent.
        shadowOf(picker.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        ArrayList<String> result = shadowOf(picker.get()).getResultIntent().getStringArrayListExtra("select_result");
        assertTrue(new File(result.get(0)).length() > 0);
    }

    @Test
    public void nameAndPhoneAreCheckedSavedAndShownOnReturn() throws Exception {
        UserInfoActivity info = userInfo("admin");
        // The name screen is opened with the intent the info row sent, so it starts out showing
        // the current name.
        ChangeUserNameActivity name = tapForResult(info, R.id.nnvi_user_name, ChangeUserNameActivity.class);
        assertEquals("王经理", text(name, R.id.edt_name));
        // An empty name leaves save disabled, so nothing can be sent.
        type(name, R.id.edt_name, "");
        assertFalse(name.findViewById(R.id.btn_save).isEnabled());
        type(name, R.id.edt_name, "王总");
        click(name, R.id.btn_save);
        // The info row shows the new name only once the finished screen's result has been passed
        // back.
        returnTo(info, name);
        assertEquals("王总", content(info, R.id.nnvi_user_name));

        ChangeUserPhoneActivity phone = tapForResult(info, R.id.nnvi_user_phone, ChangeUserPhoneActivity.class);
        // A seven-digit number is refused with a toast and the screen stays open; an eleven-digit
        // one is saved.
        type(phone, R.id.edt_phone, "1380000");
        click(phone, R.id.btn_save);
        assertEquals("请输入有效的手机号码", toast());
        type(phone, R.id.edt_phone, "13811112222");
        click(phone, R.id.btn_save);
        returnTo(info, phone);
        assertEquals("13811112222", content(info, R.id.nnvi_user_phone));

        // A fresh login confirms both the name and the phone reached the server.
        JsonObject onServer = serverLogin("admin", "123456").getAsJsonObject("data");
        assertEquals("王总", onServer.get("name_").getAsString());
        assertEquals("13811112222", onServer.get("phone_").getAsString());
    }

    @Test
    public void aRefusedSaveShowsTheServersMessage() throws Exception {
        signIn("admin");
        // The name screen is opened directly with extras naming another existing login and an id,
        // so the save is refused by the server.
        ChangeUserNameActivity name = open(ChangeUserNameActivity.class,
                new Intent().putExtra("name", "王经理").putExtra("id", 101L).putExtra("login", "zhangsan"));
        type(name, R.id.edt_name, "王总");
        click(name, R.id.btn_save);
        // The toast shows the server's message; the screen stays open and the locally stored name
        // is unchanged.
        expectToast("该登录账号已存在");
        assertFalse(name.isFinishing());
        assertEquals("王经理", user().getName_());
    }

    @Test
    public void passwordRulesComeFirstThenTheServerDecides() throws Exception {
        ChangePasswordActivity pass = tapForResult(userInfo("admin"), R.id.nnvi_change_pass, ChangePasswordActivity.class);
        // Each row is old password, new, repeat and the expected toast: five characters, special
        // symbols, a mismatched repeat, then a wrong old password, since the account's is 123456.
        String[][] refused = {{"123456", "12345", "12345", "请输入6-20位密码"}, {"123456", "abc12!@#", "abc12!@#", "不能输入特殊符号"},
                {"123456", "abc123", "abc124", "密码不统一"}, {"000000", "abc123", "abc123", "原密码错误"}};
        // The same screen serves every case because a refused attempt never finishes it.
        for (String[] c : refused) {
            passwords(pass, c[0], c[1], c[2]);
            expectToast(c[3]);
            assertFalse(pass.isFinishing());
        }
        // The valid change finishes with RESULT_OK; on the server the old password then fails with
        // status 0 and the new one succeeds with status 1.
        passwords(pass, "123456", "abc123", "abc123");
        await(pass::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(pass).getResultCode());
        assertEquals(0, serverLogin("admin", "123456").get("status").getAsInt());
        assertEquals(1, serverLogin("admin", "abc123").get("status").getAsInt());
    }

    @Test
    public void bindPhoneChecksTheCodeAndBinds() throws Exception {
        signIn("zhangsan");
        // The firstLogin extra is set, and after a successful bind the screen continues to the
        // home page.
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent().putExtra("firstLogin", true));
        type(bind, R.id.edt_phone, "1380000");
        // A seven-digit number is refused before any code is requested.
        click(bind, R.id.tv_count_down);
        assertEquals("请输入正确的手机号码", toast());
        String code = sendCode(bind, "13800000009");
        // The wrong code is chosen to differ from the real one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(bind, R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.btn_next);
        expectToast("验证码错误");
        type(bind, R.id.edt_code, code);
        click(bind, R.id.btn_next);
        assertTrue(next() instanceof HomePageActivity);
        // The bound phone is kept locally, and the server now signs that phone in as the same
        // login.
        assertEquals("13800000009", user().getBind_phone_());
        assertEquals("zhangsan", serverLogin("13800000009", "123456").getAsJsonObject("data").get("login_").getAsString());
    }

    @Test
    public void aPhoneWithAnAccountBindsAfterThePassword() throws Exception {
        signIn("zhangsan");
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent().putExtra("firstLogin", true));
        // This number already belongs to an account, so next opens a confirmation screen for a
        // result instead of binding at once.
        type(bind, R.id.edt_code, sendCode(bind, "13800000001"));
        BindPhoneHaveBindActivity haveBind = tapForResult(bind, R.id.btn_next, BindPhoneHaveBindActivity.class);
        assertEquals("当前账号:  zhangsan", text(haveBind, R.id.tv_current_login));
        // A wrong password is refused and the screen stays; the right one finishes it, and
        // returnTo lets the bind screen carry on to home.
        type(haveBind, R.id.edt_pass, "654321");
        click(haveBind, R.id.btn_sure);
        expectToast("密码错误");
        type(haveBind, R.id.edt_pass, "123456");
        click(haveBind, R.id.btn_sure);
        returnTo(bind, haveBind);
        assertTrue(next() instanceof HomePageActivity);
        assertEquals("13800000001", user().getBind_phone_());
    }

    @Test
    public void bindPhonePageReturnsWhenThePageReportsSuccess() throws Exception {
        UserInfoActivity info = userInfo("zhangsan");
        // The bind row is visible for this account and starts the web bind page for a result; the
        // page loads the bind address with the login as a query parameter.
        BindPhoneWebActivity page = tapForResult(info, R.id.nnvi_bind_phone, BindPhoneWebActivity.class);
        assertEquals("https://store1.shop.example/bind?login_=zhangsan", loadedUrl(page));
        ((JSMethod) shadowOf((YSDHWebView) page.findViewById(R.id.ysdh_webview)).getJavascriptInterface("ysDingHuo"))
                .jsCallAppParam(JsCallAppType.TYPE_BIND_PHONE_SUCCESS, "13800000019");
        // The bridge call above, on the interface the web view registered as ysDingHuo, reports
        // success with the phone and finishes the page; its returned result then fills the bind
        // row and shows the toast.
        returnTo(info, page);
        assertEquals("13800000019", content(info, R.id.nnvi_bind_phone));
        assertEquals("绑定成功", toast());
    }

    @Test
    public void loginRemembersThePasswordAndRoutesByAccount() throws Exception {
        // A wrong password gives a toast; the right one with remember checked signs in and opens
        // home.
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edt_name, "admin");
        type(login, R.id.edt_pass, "654321");
        click(login, R.id.btn_login);
        expectToast("账号或密码错误");
        type(login, R.id.edt_pass, "123456");
        ((CheckBox) login.findViewById(R.id.checkbox_remember)).setChecked(true);
        click(login, R.id.btn_login);
        assertTrue(next() instanceof HomePageActivity);
        assertEquals("admin", user().getLogin_());

        // A new login screen comes prefilled with the login and the password shown as its
        // lower-case MD5 hex.
        LoginActivity again = open(LoginActivity.class, new Intent());
        assertEquals("admin", text(again, R.id.edt_name));
        assertEquals(TextUtil.md5Lower("123456"), text(again, R.id.edt_pass));
        // Only the name changes; the prefilled hashed password is submitted again, and for this
        // number login lands on an account list instead of home.
        type(again, R.id.edt_name, "13800000004");
        click(again, R.id.btn_login);
        // laidOut is required because a RecyclerView creates its row views only after measure and
        // layout, so getChildAt would otherwise return null.
        RecyclerView list = laidOut(next(), R.id.recv_account);
        assertEquals("管理账号", text(list.getChildAt(0), R.id.tv_header));
        assertEquals("登录账号：lisi", text(list.getChildAt(0), R.id.tv_login_account));
        assertEquals("订货账号", text(list.getChildAt(1), R.id.tv_header));
        // Choosing the second row switches the signed-in user to that account and opens the buyer
        // URL in a title-less web screen.
        list.getChildAt(1).performClick();
        Activity shop = next();
        assertTrue(shop instanceof WebNoTitleActivity);
        assertEquals(UrlConstants.WebURLBuyer, loadedUrl(shop));
        assertEquals("lisi_shop", user().getLogin_());
    }

    @Test
    public void registerChecksTheCodeThenCreatesTheCompany() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        // A five-digit number is refused before any request goes out.
        type(register, R.id.edt_phone, "12345");
        click(register, R.id.tv_count_down);
        assertEquals("请输入有效的手机号码", toast());
        type(register, R.id.edt_phone, "13800000001");
        click(register, R.id.tv_count_down);
        // The dialog for an already registered number appears only after the server answers, hence
        // the wait.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog registered = ShadowDialog.getLatestDialog();
        assertEquals("该手机号码已经注册过\n请直接登录即可", text(registered.findViewById(R.id.fl_dialog_message), R.id.tv_dialog_message));
        // The right button opens login with that number already filled in.
        registered.findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("13800000001", text(next(), R.id.edt_name));

        register = open(RegisterActivity.class, new Intent());
        // sendCode fills the phone and returns the code the server recorded for it, so the real
        // code is entered.
        type(register, R.id.edt_code, sendCode(register, "13800000011"));
        // A five-character password is refused; six characters lead on to the company info screen.
        type(register, R.id.edt_pass, "12345");
        click(register, R.id.btn_next);
        assertEquals("请输入6-20位的密码", toast());
        type(register, R.id.edt_pass, "abc123");
        click(register, R.id.btn_next);
        InputCompanyInfoActivity company = (InputCompanyInfoActivity) next();
        type(company, R.id.edt_name, "新公司");
        // The trade list is opened for a result, and its fourth row (index 3) is chosen.
        SelectTradeActivity trades = tapForResult(company, R.id.ll_select_trade, SelectTradeActivity.class);
        laidOut(trades, R.id.recv_trade).getChildAt(3).performClick();
        returnTo(company, trades);
        assertEquals("食品/餐饮/烟酒", text(company, R.id.tv_trade));
        // Finishing goes to the bind-phone screen, and the new phone and password sign in on the
        // server with the entered company name.
        click(company, R.id.btn_finish);
        assertTrue(next() instanceof BindPhoneActivity);
        assertEquals("注册成功", toast());
        assertEquals("新公司", serverLogin("13800000011", "abc123").getAsJsonObject("data").get("company_name_").getAsString());
    }

    @Test
    public void resetPasswordWithACodeLogsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_forget_pass).performClick();
        ResetPasswordActivity reset = (ResetPasswordActivity) next();
        type(reset, R.id.edt_phone, "13800000099");
        // An unknown number is refused with a toast before a code is sent.
        click(reset, R.id.tv_count_down);
        expectToast("该账号未注册");
        type(reset, R.id.edt_code, sendCode(reset, "13800000002"));
        // Once the code is accepted the login area is shown, where the login to reset and the new
        // password are entered.
        click(reset, R.id.btn_next);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_login_area).getVisibility());
        type(reset, R.id.edt_login_name, "zhangsan");
        type(reset, R.id.edt_new_pass, "abc123");
        type(reset, R.id.edt_new_pass_again, "abc124");
        // A mismatched repeat is refused; matching passwords sign in, finishing both the reset and
        // the login screens.
        click(reset, R.id.btn_login);
        assertEquals("密码不一致", toast());
        type(reset, R.id.edt_new_pass_again, "abc123");
        click(reset, R.id.btn_login);
        assertTrue(next() instanceof HomePageActivity);
        assertEquals("登录成功", toast());
        assertTrue(reset.isFinishing() && login.isFinishing());
        // The server now accepts the new password for that login.
        assertEquals(1, serverLogin("zhangsan", "abc123").get("status").getAsInt());
    }

    @Test
    public void replaceApiSetsTheUrlTheAppCalls() throws Exception {
        // The working URL is kept, and URL is pointed at a local address on port 1, so the login
        // below can only succeed through the saved setting.
        String stand = UrlConstants.URL;
        UrlConstants.URL = "http://127.0.0.1:1";
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Eight taps on view_replace_url open the API replacement screen.
        for (int i = 0; i < 8; i++) {
            login.findViewById(R.id.view_replace_url).performClick();
        }
        ReplaceApiActivity api = (ReplaceApiActivity) next();
        type(api, R.id.edt_api_url, stand);
        api.findViewById(R.id.btn_save).performClick();
        // Saving stores the URL under api_url in shared data, and the successful login that
        // follows shows the app calls it.
        assertEquals(stand, ShareDataManager.getInstance().getPara("api_url"));
        type(login, R.id.edt_name, "admin");
        type(login, R.id.edt_pass, "123456");
        click(login, R.id.btn_login);
        assertTrue(next() instanceof HomePageActivity);
    }

    // ---- the screens' ways in, and reading them

    private SettingActivity settings(String login) throws Exception {
        YSSDK.getService(CommonService.class).isFirstStart();
        signIn(login);
        launch();
        // From the launched home screen the settings icon opens the settings screen.
        next().findViewById(R.id.iv_setting).performClick();
        return (SettingActivity) next();
    }

    private UserInfoActivity userInfo(String login) throws Exception {
        settings(login).findViewById(R.id.ll_user_info).performClick();
        return (UserInfoActivity) next();
    }

    /**
     * Types the phone, taps send, waits until the server has recorded a code for that number and
     * returns it.
     */
    private String sendCode(Activity screen, String phone) throws Exception {
        type(screen, R.id.edt_phone, phone);
        click(screen, R.id.tv_count_down);
        await(() -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    /**
     * Fills the three password rows through setContent and taps confirm after the click helper's
     * looper wait.
     */
    private static void passwords(ChangePasswordActivity screen, String old, String first, String again) {
        ((NormalNameValueItem) screen.findViewById(R.id.nnvi_old_password)).setContent(old);
        ((NormalNameValueItem) screen.findViewById(R.id.nnvi_new_password)).setContent(first);
        ((NormalNameValueItem) screen.findViewById(R.id.nnvi_new_password_again)).setContent(again);
        click(screen, R.id.btn_sure);
    }

    /**
     * The signed-in user held by the OAuth service; the logout test expects null here afterwards.
     */
    private static UserInfoBean user() {
        return YSSDK.getService(OAuthService.class).getUserInfo();
    }

    /**
     * Posts the login straight to the server, sending either a login or a phone in phone_ and the
     * password as lower-case MD5, the same form the login screen submits. Callers read status,
     * which is 1 on success and 0 on failure in these tests, and the data object.
     */
    private JsonObject serverLogin(String login, String password) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/v1/account/login")
                .post(new FormBody.Builder().add("phone_", login).add("password_", TextUtil.md5Lower(password)).build())
                .build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** Taps what starts a screen for its result, and opens that screen with the intent it was given. */
    private <T extends Activity> T tapForResult(Activity screen, int id, Class<T> started) throws Exception {
        click(screen, id);
        // The intent is kept in request so the following returnTo can answer it.
        request = startedForResult();
        return open(started, request);
    }

    /** The started screen ends; its result goes back to the screen that asked. */
    private void returnTo(Activity caller, Activity screen) {
        // Waits until the screen has finished, then passes its result code and intent back through
        // receiveResult with the kept request, so the caller gets the result for the intent it
        // started.
        await(screen::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static Intent startedForResult() {
        Intent[] started = new Intent[1];
        // Each check pops at most one intent from the application's started queue and keeps the
        // first found; the one-element array lets the lambda store it, and the short-circuit stops
        // a later check from popping another.
        await(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        // Measuring, then laying out at 1080 by 1920, gives the list room to create its visible
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String loadedUrl(Activity page) {
        return shadowOf((YSDHWebView) page.findViewById(R.id.ysdh_webview)).getLastLoadedUrl();
    }

    /** A tap after the throttle's second. */
    private static void click(Activity screen, int id) {
        // Idling the main looper one second before each tap gets past the screens' click throttle;
        // without it a quick second tap on the same screen could be ignored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        // Looking up through the decor view lets the View overload serve both screens and list
        // rows.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String content(Activity screen, int id) {
        return ((NormalNameValueItem) screen.findViewById(id)).getContent();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A custom toast view's tv_toast_message text is preferred; without a toast or that view,
        // the plain toast text is used.
        View rich = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_message);
        return rich != null ? ((TextView) rich).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static void expectToast(String text) {
        // Waits until the latest toast matches, since server messages arrive after the tap.
        await(() -> text.equals(toast()));
    }

    /** Waits for the app's answers (up to ~20 s on a busy machine). */
    private static void await(Condition condition) {
        try {
            // Up to four rounds of idleUntil run, stopping as soon as the condition holds.
            for (int i = 0; i < 4 && !condition.met(); i++) {
                idleUntil(condition);
            }
        } catch (InterruptedException e) {
            // An interrupt becomes an assertion error, so callers need not declare
            // InterruptedException.
            throw new AssertionError(e);
        }
        // Fails the test if the condition is still unmet after all rounds.
        assertTrue("the app did not answer", condition.met());
    }
}
