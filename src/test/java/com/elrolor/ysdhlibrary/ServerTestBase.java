package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Starts the stand-in server on a free port and points the base URLs at it, as the settings do. */
public abstract class ServerTestBase extends LibraryTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port.
        server = StubServer.start(0);
        UrlConstants.URL = server.getBaseUrl();
        UrlConstants.AIO_URL = server.getBaseUrl();
        UrlConstants.AIO_CHECK_URL = server.getBaseUrl();
        // The upload host is host and port only, with no scheme.
        UrlConstants.QINIU_UP_HOST = "127.0.0.1:" + server.getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts a service call and runs the main looper until its callback has answered. */
    protected <T> Result<T> await(Call<T> call) throws InterruptedException {
        final Result<T> result = new Result<>();
        call.start(result);
        idleUntil(() -> result.done);
        // idleUntil gives up quietly after about 15 s, so a missing answer fails here.
        assertTrue("no answer", result.done);
        return result;
    }

    /** Signs a seeded account in (password 123456), as choosing an account does. */
    protected UserInfoBean signIn(String login) throws InterruptedException {
        // The password is passed already hashed, in the same form as the password_ in the account
        // lists.
        return await((Call<UserInfoBean>) cb -> oauth().login(login, TextUtil.md5Lower("123456"), cb)).data;
    }

    protected static OAuthService oauth() {
        return YSSDK.getService(OAuthService.class);
    }

    /**
     * A Call lets a lambda start any service method that takes a callback.
     */
    protected interface Call<T> {
        void start(YRequestCallback<T> callback);
    }
}
