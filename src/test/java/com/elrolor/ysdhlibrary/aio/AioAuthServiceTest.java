/*
 * Drives the AIO AuthService against the local server: quick login with a texted code, and
 * account/password login followed by logout. Each step checks the server's failure text and then
 * the state the service keeps afterwards, namely the current user and the token stored in
 * ToKenUtil.
 */
package com.elrolor.ysdhlibrary.aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.auth.AuthService;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;

import org.junit.Test;

public class AioAuthServiceTest extends AioTestBase {

    @Test
    public void quickLoginWithTheTextedCode() throws Exception {
        AuthService auth = YSSDK.getService(AuthService.class);
        String phone = "13900000003";
        // An unregistered number is answered with the server's failure text, not an exception.
        assertEquals("该手机号未注册", await(cb -> auth.getQuickLoginCode("13900000999", 1, cb)).failure);
        ok(cb -> auth.getQuickLoginCode(phone, 1, cb));
        // server.lastCode reads the code the server issued for this phone, so no real SMS is
        // involved.
        String code = server.lastCode(phone);
        // Prefixing "x" gives a wrong code whatever value was issued.
        assertEquals("验证码错误", await(cb -> auth.checkQuickLoginCode(phone, "x" + code, cb)).failure);
        assertEquals(1, (int) this.<Integer>ok(cb -> auth.checkQuickLoginCode(phone, code, cb)));

        UserBean user = ok(cb -> auth.quickLoginCode(phone, code, 1, cb));
        assertEquals("赵店长", user.getName_());
        assertEquals(201, auth.getUser().getClient_id_());
        // A successful quick login leaves the returned token stored in ToKenUtil, and the user's
        // client id is readable from the service.
        assertEquals(user.getToken_(), ToKenUtil.getToken());
    }

    @Test
    public void mixedLoginThenLogout() throws Exception {
        AuthService auth = YSSDK.getService(AuthService.class);
        assertEquals("账号或密码错误", await(cb -> auth.mixLogin("buyer01", "654321", 1, cb)).failure);
        // A failed login leaves no current user.
        assertNull(auth.getUser());

        UserBean user = aioSignIn("buyer01");
        assertEquals(3, user.getType_());
        assertEquals(103, auth.getUser().getId_());

        ok(cb -> auth.logout(cb));
        assertNull(auth.getUser());
        // After logout the stored token reads as an empty string, not null.
        assertEquals("", ToKenUtil.getToken());
    }
}
