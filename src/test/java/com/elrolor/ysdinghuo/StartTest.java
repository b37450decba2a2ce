/*
 * Follows the app's launch from StartActivity through several paths: the first-start guide, later
 * starts with no user, a start interrupted by the home key, saved users whose refresh token is
 * accepted or refused, login completed by the H5 page, and an unauthorized answer mid-session.
 * Each test launches the app and then uses next() to open whichever screen the app started. It
 * asserts that screen's class and, for web screens, the URL loaded into its YSDHWebView.
 */
package com.elrolor.ysdinghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.JsCallAppType;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.customer.CustomerSearchActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.home.SplashActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

public class StartTest extends AppTestBase {

    /**
     * Calling isFirstStart once before launching makes the launch a later start, so the guide is
     * skipped; the first test calls nothing and gets SplashActivity.
     */
    private void laterStart() {
        YSSDK.getService(CommonService.class).isFirstStart();
    }

    /**
     * Reads the last URL loaded into the screen's YSDHWebView with id ysdh_webview; the screen
     * must contain that view.
     */
    private static String loadedUrl(Activity screen) {
        return shadowOf((YSDHWebView) screen.findViewById(R.id.ysdh_webview)).getLastLoadedUrl();
    }

    @Test
    public void firstStartShowsTheGuideThenTheLoginPage() throws Exception {
        launch();
        Activity splash = next();
        assertTrue(splash instanceof SplashActivity);
        ((ViewPager) splash.findViewById(R.id.viewpager)).setCurrentItem(3);
        splash.findViewById(R.id.tv_start).performClick();
        Activity login = next();
        assertTrue(login instanceof LoginWebActivity);
        assertEquals(UrlConstants.BASE_OAUTH_WEB_URL, loadedUrl(login));
    }

    @Test
    public void laterStartWithoutUserGoesToTheLoginPage() throws Exception {
        laterStart();
        launch();
        assertTrue(next() instanceof LoginWebActivity);
    }

    @Test
    public void homePressedOnTheStartScreenStillLeadsOnOnReturn() throws Exception {
        laterStart();
        // A TestScheduler stands in for the io scheduler, so the start delay passes only when
        // advanced by hand, after the stop and restart.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(io -> clock);
        try {
            ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            // The screen goes to the background and comes back before the delay has run. Advancing
            // 3 seconds must still lead on to the login page.
            start.pause().stop();
            start.restart().start().resume();
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
        } finally {
            // The hooks are reset in finally so later tests get the normal schedulers even if this
            // one fails.
            RxJavaHooks.reset();
        }
        assertTrue(next() instanceof LoginWebActivity);
    }

    @Test
    public void savedUsersGoToTheirHomeOnceTheTokenIsRefreshed() throws Exception {
        laterStart();
        signIn("admin");
        String oldToken = ToKenUtil.getToken();
        launch();
        Activity home = next();
        assertTrue(home instanceof HomePageActivity);
        // The admin's home pager has 4 pages.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.viewpager_main)).getAdapter().getCount());
        // A launch with a saved user refreshes the token, so the stored token differs from the one
        // saved at sign-in.
        assertTrue(!oldToken.equals(ToKenUtil.getToken()));

        signIn("buyer01");
        launch();
        Activity buyerHome = next();
        assertTrue(buyerHome instanceof WebNoTitleActivity);
        // A buyer is sent to WebNoTitleActivity at the buyer web URL rather than to
        // HomePageActivity.
        assertEquals(UrlConstants.WebURLBuyer, loadedUrl(buyerHome));
    }

    @Test
    public void refusedRefreshTokenEndsOnTheLoginPage() throws Exception {
        laterStart();
        signIn("admin");
        // A refresh token the server refuses makes the launch end on the login page, with the
        // saved user cleared.
        ToKenUtil.saveRefreshToken("stale");
        launch();
        assertTrue(next() instanceof LoginWebActivity);
        assertNull(YSSDK.getService(OAuthService.class).getUserInfo());
    }

    @Test
    public void h5LoginSavesTheUserAndOpensTheirHome() throws Exception {
        laterStart();
        launch();
        Activity login = next();
        // Logs in over HTTP with the lowercase MD5 of the password to get the same user JSON the
        // H5 page would hand to the app.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/v1/account/login")
                .post(new FormBody.Builder().add("phone_", "admin").add("password_", TextUtil.md5Lower("123456")).build())
                .build()).execute().body().string();
        // Only the data object of the answer is passed to the page bridge.
        String userJson = new JsonParser().parse(body).getAsJsonObject().get("data").toString();

        // ysDingHuo is the name under which the app's JSMethod bridge is registered on the web
        // view; calling it here acts as the page reporting a login.
        JSMethod page = (JSMethod) shadowOf((YSDHWebView) login.findViewById(R.id.ysdh_webview)).getJavascriptInterface("ysDingHuo");
        page.jsCallAppParam(JsCallAppType.TYPE_LOGIN_SUCCESS, userJson);

        assertTrue(next() instanceof HomePageActivity);
        assertEquals("admin", YSSDK.getService(OAuthService.class).getUserInfo().getLogin_());
    }

    @Test
    public void unauthorizedAnswerBringsTheLoginPage() throws Exception {
        laterStart();
        signIn("admin");
        launch();
        // The home screen is opened so that a session is running before the token is spoiled.
        next();
        // An invalid token makes the customer search's request come back unauthorized. The app
        // must then start the login page.
        ToKenUtil.saveToken("expired");
        open(CustomerSearchActivity.class, new Intent().putExtra("key", "店"));
        assertTrue(next() instanceof LoginWebActivity);
    }
}
