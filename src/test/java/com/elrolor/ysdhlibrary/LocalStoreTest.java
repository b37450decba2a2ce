/*
 * Checks what the library keeps on the device without a network: the first-start flag, the
 * signed-in user with its tokens, and the registry behind YSSDK.getService. Each test starts on a
 * fresh Robolectric application from LibraryTestBase, and the first-start test relies on that.
 * USER_JSON is also used by NetworkTest and OAuthServiceTest to put a known user in place before a
 * call.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.print.PrintService;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.UserInfoService;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.order.OrderService;
import com.elrolor.ysdhlibrary.share.ShareService;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

public class LocalStoreTest extends LibraryTestBase {

    /**
     * A server-style user record with trailing-underscore keys; id 7, company 31 and the two
     * tokens are the values the assertions here and in the other test classes check.
     */
    static final String USER_JSON = "{\"id_\":7,\"name_\":\"张经理\",\"type_\":1,\"company_id_\":31,"
            + "\"token_\":\"tok-7\",\"refresh_token_\":\"ref-7\"}";

    @Test
    public void firstStartIsReportedOnce() {
        CommonService common = YSSDK.getService(CommonService.class);
        // The first query reports the first start and also records it, so a second query in the
        // same run gives false.
        assertTrue(common.isFirstStart());
        assertFalse(common.isFirstStart());
    }

    @Test
    public void userAndTokensAreKeptUntilCleared() {
        OAuthService oauth = YSSDK.getService(OAuthService.class);
        // Storing the JSON also splits out the token and the refresh token, which ToKenUtil then
        // returns.
        oauth.updateUserInfo(USER_JSON);

        assertEquals("张经理", oauth.getUserInfo().getName_());
        assertEquals(7, oauth.getUserId());
        assertEquals(31, oauth.getCompanyId());
        assertEquals("tok-7", ToKenUtil.getToken());
        assertEquals("ref-7", ToKenUtil.getRefreshToken());

        // An empty string clears everything: user info becomes null, both ids go back to 0, and
        // both tokens become null.
        oauth.updateUserInfo("");
        assertNull(oauth.getUserInfo());
        assertEquals(0, oauth.getUserId());
        assertEquals(0, UserInfoUtil.getCompanyId());
        assertNull(ToKenUtil.getToken());
        assertNull(ToKenUtil.getRefreshToken());
    }

    @Test
    public void everyRegisteredServiceIsHandedOutOnce() {
        // Every class the library hands out; some share simple names, so the aio ones are written
        // with their full packages.
        Class<?>[] services = {OAuthService.class, PrintService.class, UserInfoService.class,
                allelin.service.GoodsService.class, HomeService.class, CustomerService.class, OrderService.class,
                ShareService.class, com.elrolor.ysdhlibrary.aio.home.HomeService.class,
                com.elrolor.ysdhlibrary.aio.deploylight.DeployLightService.class,
                com.elrolor.ysdhlibrary.aio.goods.GoodsService.class, CommonService.class,
                com.elrolor.ysdhlibrary.aio.auth.AuthService.class, com.elrolor.ysdhlibrary.aio.order.OrderService.class};
        for (Class<?> service : services) {
            Object first = YSSDK.getService(service);
            // The class name is the failure message, so a failure shows which service was not
            // built.
            assertTrue(service.getName(), service.isInstance(first));
            // A second lookup must return the same instance, not build a new one.
            assertSame(first, YSSDK.getService(service));
        }
    }

    @Test
    public void aServicesOwnExceptionReachesTheCaller() {
        // Text that is not JSON must raise Gson's JsonSyntaxException to the caller, so the
        // service layer neither swallows nor wraps it.
        assertThrows(JsonSyntaxException.class, () -> YSSDK.getService(OAuthService.class).updateUserInfo("张经理"));
    }
}
