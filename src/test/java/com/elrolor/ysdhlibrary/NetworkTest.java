/*
 * Runs real HTTP calls from CommonService.getAppInfo against two OkHttp MockWebServer instances.
 * They check that requests carry the stored token and that the base URL is read at each call, not
 * fixed at start. They also check that a 401 answer signs the user out and reaches registered
 * screen listeners. Every call goes through appInfo, which fills the shared result and runs the
 * main looper until a callback sets done. Before each test both servers start and URL points at
 * the first; afterwards URL goes back to the formal value.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.adapter.rxjava.HttpException;

public class NetworkTest extends LibraryTestBase {

    /**
     * Answers the first call; other takes the later one, after UrlConstants.URL has been switched.
     */
    private final MockWebServer server = new MockWebServer();
    private final MockWebServer other = new MockWebServer();
    /**
     * Shared by every call in a test, so its fields keep the previous answer until overwritten.
     */
    private final Result<AppInfoBean> result = new Result<>();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        other.start();
        // server.url("") ends in a slash, which is removed so service paths starting with /v1 join
        // without a double slash.
        UrlConstants.URL = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        other.shutdown();
        // URL is a static read by every later test, so it must be restored here.
        UrlConstants.URL = UrlConstants.URLFormal;
    }

    @Test
    public void callsCarryTheTokenToTheBaseUrlSetAtCallTime() throws Exception {
        YSSDK.getService(OAuthService.class).updateUserInfo(LocalStoreTest.USER_JSON);
        // Status 1 marks success and the data object reaches onSuccess; the status 0 answer
        // further down goes to onFailed with its message.
        server.enqueue(new MockResponse().setBody("{\"status\":1,\"message\":\"\",\"data\":{\"version_\":\"2.1.0\",\"need_update_\":true}}"));

        appInfo();
        AppInfoBean info = result.data;
        assertEquals("2.1.0", info.getVersion());
        assertTrue(info.isNeed_update_());
        RecordedRequest request = server.takeRequest();
        // The service builds this fixed path, including the type_ query parameter.
        assertEquals("/v1/account/getAppVersionInfo?type_=android", request.getPath());
        // The token stored by updateUserInfo travels in the elrolor_token header.
        assertEquals("tok-7", request.getHeader("elrolor_token"));

        UrlConstants.URL = other.url("").toString().replaceAll("/$", "");
        other.enqueue(new MockResponse().setBody("{\"status\":0,\"message\":\"暂无版本信息\"}"));
        // Clearing done makes the second appInfo wait for the new answer instead of returning at
        // once with the old one.
        result.done = false;
        appInfo();
        assertEquals("暂无版本信息", result.failure);
        // One request on each server shows the second call went to the new URL, not to a client
        // built for the old one.
        assertEquals(1, other.getRequestCount());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void unauthorizedSignsOutAndTellsTheScreen() throws Exception {
        YSSDK.getService(OAuthService.class).updateUserInfo(LocalStoreTest.USER_JSON);
        final int[] unlogin = screenListener();
        server.enqueue(new MockResponse().setResponseCode(401));

        appInfo();
        // appInfo waits only for the callback, so the listener's code is waited for on its own.
        idleUntil(new Condition() {
            @Override
            public boolean met() {
                return unlogin[0] != 0;
            }
        });

        assertEquals(401, unlogin[0]);
        // The 401 reaches onException as Retrofit's HttpException, not onFailed, and keeps the
        // status code.
        assertEquals(401, ((HttpException) result.error).code());
        assertNull(YSSDK.getService(OAuthService.class).getUserInfo());
        assertNull(ToKenUtil.getToken());
    }

    /**
     * Waits at most 750 steps of 20 ms, about 15 s, running the main looper between sleeps because
     * results are observed there.
     */
    private void appInfo() throws InterruptedException {
        YSSDK.getService(CommonService.class).getAppInfo(result);
        idleUntil(new Condition() {
            @Override
            public boolean met() {
                return result.done;
            }
        });
    }
}
