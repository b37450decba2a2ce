package com.elrolor.ysdhlibrary.aio;

import static org.junit.Assert.assertNull;

import com.elrolor.ysdhlibrary.ServerTestBase;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.auth.AuthService;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;
import com.elrolor.ysdhlibrary.aio.home.HomeService;

/** An AIO service call against the stand-in server, awaited on the main looper. */
public abstract class AioTestBase extends ServerTestBase {

    /**
     * Returns the data of a call that must succeed. A server refusal (failure) or a thrown error
     * fails the test right here.
     */
    protected <T> T ok(Call<T> call) throws InterruptedException {
        Result<T> result = await(call);
        assertNull(result.failure);
        assertNull(result.error);
        return result.data;
    }

    /** The device set to company 1, as the AIO's set-up does, and this account signed in there. */
    protected UserBean aioSignIn(String account) throws InterruptedException {
        // mixLogin is sent for company 1. Every account signed in this way uses the password
        // 123456.
        YSSDK.getService(HomeService.class).setCompanyId(1);
        return ok(cb -> YSSDK.getService(AuthService.class).mixLogin(account, "123456", 1, cb));
    }
}
