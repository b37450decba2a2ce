/*
 * Drives OAuthService end to end against the StubServer started by ServerTestBase: mixed and
 * direct sign-in, registration, password reset, phone binding, token refresh and logout. Each step
 * is wrapped in await, which runs the main looper until the callback answers, so steps run
 * strictly in order. Verification codes are read back from the server with lastCode. Tests depend
 * on the server's seeded accounts, their ids and the password 123456. The casts to Call<T> give
 * await a type where its data is read.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.bean.CreateCompanyParams;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdhlibrary.oauth.bean.UserAccountBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.EmployeeBean;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.adapter.rxjava.HttpException;

public class OAuthServiceTest extends ServerTestBase {

    /**
     * A phone with no seeded account, used wherever a fresh number is needed.
     */
    private static final String NEW_PHONE = "13700000009";

    @Test
    public void signInKeepsTheUserAndRemembersThePassword() throws Exception {
        // The trailing true asks mixedLogin to remember the sign-in, which saves the login name
        // and the password.
        LoginResultBean result = await((Call<LoginResultBean>) cb -> oauth().mixedLogin("admin", "123456", true, cb)).data;
        assertEquals(101, result.getLoginUser().getId_());
        assertEquals(101, oauth().getUserId());
        assertEquals(1, oauth().getCompanyId());
        List<String> saved = oauth().getSavePhonePass();
        // The password is saved as its lowercase MD5 digest, not as typed.
        assertEquals(Arrays.asList("admin", TextUtil.md5Lower("123456")), saved);
        // Null clears the signed-in user, so the next sign-in starts from nothing.
        oauth().updateUserInfo(null);
        // The saved pair signs the same account in again and leaves the saved values unchanged.
        assertEquals(101, await((Call<LoginResultBean>) cb -> oauth().mixedLogin(saved.get(0), saved.get(1), true, cb)).data.getLoginUser().getId_());
        assertEquals(saved, oauth().getSavePhonePass());
    }

    @Test
    public void aPhoneWithTwoAccountsIsAskedWhichOneAndSignsItIn() throws Exception {
        // This phone belongs to several accounts, so nothing is stored yet; the answer lists
        // manager and shop accounts to choose from.
        LoginResultBean choice = await((Call<LoginResultBean>) cb -> oauth().mixedLogin("13800000004", "123456", cb)).data;
        assertNull(oauth().getUserInfo());
        assertEquals("lisi", choice.getMgrAccountList().get(0).getLogin_());
        UserAccountBean shop = choice.getShopAccountList().get(0);
        assertEquals("lisi_shop", shop.getLogin_());

        // The chosen account signs in through login, with the password exactly as the list gave
        // it.
        await((Call<UserInfoBean>) cb -> oauth().login(shop.getLogin_(), shop.getPassword_(), cb));
        assertEquals(105, oauth().getUserId());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Result<LoginResultBean> result = await(cb -> oauth().mixedLogin("admin", "654321", cb));
        // onFailed carries the server's own message text, and no user is stored.
        assertEquals("账号或密码错误", result.failure);
        assertNull(oauth().getUserInfo());
    }

    @Test
    public void registeringMakesACompanyWhoseManagerSignsIn() throws Exception {
        // A null failure means the code request succeeded; lastCode reads back the code the server
        // issued for that phone.
        assertNull(await(cb -> oauth().getRegisterCode(NEW_PHONE, cb)).failure);
        assertNull(await(cb -> oauth().checkRegistCode(NEW_PHONE, server.lastCode(NEW_PHONE), cb)).failure);
        CreateCompanyParams params = new CreateCompanyParams();
        params.setPassword_("abc123");
        params.setPhone_(NEW_PHONE);
        params.setTrade_("服装鞋帽");
        params.setName_("新开商贸");
        // finishRegist both creates the company and signs its manager in.
        UserInfoBean manager = await((Call<UserInfoBean>) cb -> oauth().finishRegist(params, cb)).data;
        assertEquals("新开商贸", oauth().getUserInfo().getCompany_name_());
        // The new company gets its own id, not the seeded company 1.
        assertNotEquals(1, oauth().getCompanyId());

        LoginResultBean again = await((Call<LoginResultBean>) cb -> oauth().mixedLogin(NEW_PHONE, "abc123", cb)).data;
        assertEquals(manager.getId_(), again.getLoginUser().getId_());
    }

    @Test
    public void codesAreRefusedForARegisteredOrAnUnknownPhone() throws Exception {
        // The server refuses with code 6 for a phone that is already registered and 4 for a reset
        // on an unknown phone, and it issues no code in either case.
        assertEquals(6, await(cb -> oauth().getRegisterCode("13800000001", cb)).code);
        assertEquals(4, await(cb -> oauth().getResetPassCode(NEW_PHONE, cb)).code);
        assertNull(server.lastCode("13800000001"));
        assertNull(server.lastCode(NEW_PHONE));
    }

    @Test
    public void aResetPasswordSignsInAndOpensTheAccount() throws Exception {
        await(cb -> oauth().getResetPassCode("13800000002", cb));
        // Reset takes login, phone, new password and code, then signs that account in.
        await((Call<UserInfoBean>) cb -> oauth().resetPassword("zhangsan", "13800000002", "654321", server.lastCode("13800000002"), cb));
        assertEquals(102, oauth().getUserId());
        assertEquals(102, await((Call<LoginResultBean>) cb -> oauth().mixedLogin("zhangsan", "654321", cb)).data.getLoginUser().getId_());
    }

    @Test
    public void aFreshPhoneIsBoundAtOnce() throws Exception {
        signIn("tiyan");
        await(cb -> oauth().getBindPhoneCode(NEW_PHONE, cb));
        // False means no account used this phone, so it is bound at once with no further step.
        assertFalse(await((Call<Boolean>) cb -> oauth().checkBindPhoneCode(NEW_PHONE, server.lastCode(NEW_PHONE), cb)).data);
        assertEquals(NEW_PHONE, oauth().getUserInfo().getBind_phone_());
        // The bound phone now signs the account in with its existing password.
        assertEquals(106, await((Call<LoginResultBean>) cb -> oauth().mixedLogin(NEW_PHONE, "123456", cb)).data.getLoginUser().getId_());
    }

    @Test
    public void aPhoneWithAccountsIsBoundWithThePasswordAndJoinsThem() throws Exception {
        signIn("tiyan");
        String phone = "13800000001";
        await(cb -> oauth().getBindPhoneCode(phone, cb));
        // True means accounts already use this phone, so bindPhone must follow with their
        // password.
        assertTrue(await((Call<Boolean>) cb -> oauth().checkBindPhoneCode(phone, server.lastCode(phone), cb)).data);
        assertNull(await(cb -> oauth().bindPhone(phone, "123456", cb)).failure);
        assertEquals(phone, oauth().getUserInfo().getBind_phone_());

        // After binding, the account list groups the phone's manager and shop accounts, including
        // the signed-in one.
        LoginResultBean accounts = await((Call<LoginResultBean>) cb -> oauth().getAccountList(cb)).data;
        assertEquals("admin", accounts.getMgrAccountList().get(0).getLogin_());
        assertEquals("tiyan", accounts.getShopAccountList().get(0).getLogin_());
    }

    @Test
    public void refreshingRenewsTheTokens() throws Exception {
        signIn("admin");
        String old = ToKenUtil.getToken();
        // A null failure is success; the new token replaces the old one in ToKenUtil and in the
        // stored user.
        assertNull(await(cb -> oauth().refrshToken(cb)).failure);
        assertNotEquals(old, ToKenUtil.getToken());
        assertEquals(ToKenUtil.getToken(), oauth().getUserInfo().getToken_());
        // A later call using the new token still succeeds; 4 is the seeded staff count.
        assertEquals(4, await((Call<List<EmployeeBean>>) cb -> YSSDK.getService(HomeService.class).getEmployeeList(cb)).data.size());
    }

    @Test
    public void aRefusedRefreshTokenSignsOut() throws Exception {
        // USER_JSON's refresh token is unknown to this server, so the refresh is refused.
        oauth().updateUserInfo(LocalStoreTest.USER_JSON);
        assertEquals("自动登录失败", await(cb -> oauth().refrshToken(cb)).failure);
        assertNull(oauth().getUserInfo());
        // A refused refresh signs out and also clears the stored refresh token.
        assertNull(ToKenUtil.getRefreshToken());
    }

    @Test
    public void aRefreshThatCannotReachTheServerKeepsTheSignIn() throws Exception {
        signIn("admin");
        String refresh = ToKenUtil.getRefreshToken();
        // With the server down the call ends in onException with an IOException, and the sign-in
        // and refresh token are kept.
        server.stop();
        assertTrue(await(cb -> oauth().refrshToken(cb)).error instanceof java.io.IOException);
        assertEquals(refresh, ToKenUtil.getRefreshToken());
        assertEquals(101, oauth().getUserId());
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        String user = new Gson().toJson(signIn("admin"));
        final int[] unlogin = screenListener();
        String token = ToKenUtil.getToken();
        // logout clears the user locally at once, but the server may end the session later. The
        // loop therefore polls a raw request with the old token until it answers 401, at most 50
        // times 20 ms.
        oauth().logout();
        assertNull(oauth().getUserInfo());
        Request staff = new Request.Builder().url(server.getBaseUrl() + "/v1/base/user/searchList").header("elrolor_token", token).build();
        for (int i = 0; i < 50 && new OkHttpClient().newCall(staff).execute().code() != 401; i++) {
            Thread.sleep(20);
        }

        // Putting the old user back makes the library send the ended token; the 401 reaches both
        // the callback and the screen listener.
        oauth().updateUserInfo(user);
        Result<List<EmployeeBean>> result = await(cb -> YSSDK.getService(HomeService.class).getEmployeeList(cb));
        assertEquals(401, ((HttpException) result.error).code());
        idleUntil(() -> unlogin[0] != 0);
        assertEquals(401, unlogin[0]);
    }

    @Test
    public void theAppVersionIsServedBeforeSignIn() throws Exception {
        // This call needs no sign-in; the seeded version is 1.0.0 with no update.
        AppInfoBean info = await((Call<AppInfoBean>) cb -> YSSDK.getService(CommonService.class).getAppInfo(cb)).data;
        assertEquals("1.0.0", info.getVersion());
        assertFalse(info.isNeed_update_());
    }
}
