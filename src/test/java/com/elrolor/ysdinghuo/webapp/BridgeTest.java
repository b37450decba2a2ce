/*
 * Robolectric tests that drive the app's JavaScript bridge as a page's script would, and check the
 * screen, URL, stored login state or server state that follows. The bridge is the JSMethod object
 * each web screen registers under "ysDingHuo". Most tests begin with startAs, which signs in a
 * test login, launches the app and returns its first screen; bridge calls then go to that screen
 * or to ones opened with openWeb. Results are read back through Robolectric shadows: started
 * intents, last loaded URLs, popups and toasts, with idleUntil polling wherever an effect arrives
 * asynchronously. Server state is checked with separate OkHttp calls to the base class's server,
 * each on a new client of its own.
 */
package com.elrolor.ysdinghuo.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.JsCallAppType;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.AppTestBase;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.auth.RegisterWebActivity;
import com.elrolor.ysdinghuo.auth.SelectAccountWebActivity;
import com.elrolor.ysdinghuo.common.ImageViewPagerActivity;
import com.elrolor.ysdinghuo.customer.ScanOrderActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.BindPhoneWebActivity;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.ysdinghuo.setting.UserInfoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

public class BridgeTest extends AppTestBase {

    /**
     * Base of the shop site that page paths are expected to resolve against, and the Referer
     * expected on the pay page.
     */
    private static final String SHOP = "https://m.goods-mall.example";

    /**
     * A JUMP resolves its pathname against SHOP, appends any query and then "company=1", and opens
     * a screen without a title bar, except CartScanList, which goes to the scan screen. goWeb with
     * a title opens the titled screen instead.
     */
    @Test
    public void pageOpensPagesTitledPagesAndRefreshesThePageBefore() throws Exception {
        Activity home = startAs("buyer01");
        // exInfo is itself a JSON string nested inside the parameter, so its quotes are escaped
        // twice here.
        page(home).jsCallAppParam(JsCallAppType.TYPE_JUMP, "{\"pathname\":\"/shop/GoodsDetail\",\"query\":\"id_=1\",\"exInfo\":\"{\\\"from\\\":\\\"shop\\\"}\"}");
        Activity detail = next();
        assertEquals(WebNoTitleActivity.class, detail.getClass());
        // Worked example: "/shop/GoodsDetail" plus "?id_=1" plus "&company=1"; with no query, as
        // at the next jump, the result is just "?company=1".
        assertEquals(SHOP + "/shop/GoodsDetail?id_=1&company=1", loaded(detail));
        // The nested exInfo string comes back from the new screen's bridge unescaped.
        assertEquals("{\"from\":\"shop\"}", page(detail).loadExInfo());

        page(detail).jsCallAppParam(JsCallAppType.TYPE_JUMP, "{\"pathname\":\"/shop/CartScanList\"}");
        Intent scan = started();
        assertEquals(ScanOrderActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen gets the resolved page URL in its "url" extra rather than loading it in
        // a web view.
        assertEquals(SHOP + "/shop/CartScanList?company=1", scan.getStringExtra("url"));

        page(detail).goWeb(SHOP + "/help", "使用帮助");
        Activity help = next();
        assertEquals(WebHaveTitleActivity.class, help.getClass());
        assertEquals(SHOP + "/help", loaded(help));
        assertEquals("使用帮助", ((TextView) help.findViewById(R.id.tv_title_panel)).getText().toString());
        // REFRESH_LAST_WEB sent from the help screen is expected to reload the screen beneath it,
        // detail, through a javascript: URL, not to reload help itself.
        page(help).jsCallAppParam(JsCallAppType.TYPE_REFRESH_LAST_WEB, null);
        idleUntil(() -> "javascript:refreshWebView()".equals(loaded(detail)));
        assertEquals("javascript:refreshWebView()", loaded(detail));
        // BACK finishes the screen whose page sent it.
        page(help).jsCallAppParam(JsCallAppType.TYPE_BACK, null);
        idleUntil(help::isFinishing);
        assertTrue(help.isFinishing());
    }

    /**
     * Back on a Shop or ClientGoods page finishes the screen even with history behind it. On other
     * pages, back steps through the web view's history: OrderDetail after OrderList returns to
     * OrderList and stays open. A page with a single history entry finishes.
     */
    @Test
    public void backClosesHomePagesAndClientGoodsElseGoesBackInThePage() throws Exception {
        startAs("buyer01");
        String base = UrlConstants.BASE_WEBAPP_URL;
        assertTrue(backFrom(base + "/OrderList?company=1", base + "/Shop?company=1").isFinishing());
        assertTrue(backFrom(base + "/GoodsList?company=1", base + "/ClientGoods?client_=201").isFinishing());
        Activity detail = backFrom(base + "/OrderList?company=1", base + "/OrderDetail?order_=301");
        assertFalse(detail.isFinishing());
        assertEquals(base + "/OrderList?company=1", web(detail).getUrl());
        assertFalse(backFrom(base + "/GoodsList?company=1", base + "/GoodsDetail?id_=1").isFinishing());
        assertTrue(backFrom(base + "/GoodsDetail?id_=1").isFinishing());
    }

    /**
     * As admin, GO_ORDER_LIST finishes the web screen and switches the home pager to tab 1. Back
     * from an OrderDetail on the manage site also finishes the screen and selects tab 1, even
     * though OrderList sits behind it, unlike the buyer case in the back test.
     */
    @Test
    public void orderListAndBackFromAnOrderGoToTheOrdersTab() throws Exception {
        HomePageActivity home = (HomePageActivity) startAs("admin");
        ViewPager tabs = (ViewPager) home.findViewById(R.id.viewpager_main);
        Activity web = openWeb(UrlConstants.WebURLManage + "/OrderList?company=1");
        page(web).jsCallAppParam(JsCallAppType.TYPE_GO_ORDER_LIST, null);
        idleUntil(web::isFinishing);
        assertEquals(1, tabs.getCurrentItem());

        // Reset to tab 0 so the next assertion shows that the back press itself moved the pager.
        tabs.setCurrentItem(0);
        Activity order = backFrom(UrlConstants.WebURLManage + "/OrderList?company=1", UrlConstants.WebURLManage + "/OrderDetail?order_=301");
        assertTrue(order.isFinishing());
        assertEquals(1, tabs.getCurrentItem());
    }

    /**
     * The bridge hands the page the stored token and user. GO_SETTING passes the user to settings
     * as JSON in "userinfo", and GO_REGISTER opens the register page. LOGOUT returns to login,
     * finishes home and clears the stored user, and the server stops accepting the old token.
     */
    @Test
    public void pageReadsTheStoreOpensSettingsAndRegisterAndLogsOutOnTheServer() throws Exception {
        Activity home = startAs("buyer01");
        String token = ToKenUtil.getToken();
        assertEquals(token, page(home).loadToken());
        // Confirms the token is live before logout, so the later check that it is refused means
        // something.
        assertTrue(accepted(token));
        assertEquals("buyer01", new Gson().fromJson(page(home).loadUser(), UserInfoBean.class).getLogin_());

        page(home).jsCallAppParam(JsCallAppType.TYPE_GO_SETTING, null);
        Intent setting = started();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("buyer01", new Gson().fromJson(setting.getStringExtra("userinfo"), UserInfoBean.class).getLogin_());

        page(home).jsCallAppParam(JsCallAppType.TYPE_GO_REGISTER, null);
        Activity register = next();
        assertEquals(RegisterWebActivity.class, register.getClass());
        assertEquals("https://oauth.ysdinghuo.example/register", loaded(register));

        // the request leaves on the io thread a moment later, as on a device
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(r -> io.createWorker().schedule(r::run, 300, TimeUnit.MILLISECONDS)));
        try {
            page(home).jsCallAppParam(JsCallAppType.TYPE_LOGOUT, message("退出登录"));
            assertEquals(LoginWebActivity.class, next().getClass());
        } finally {
            // Restored in finally so the delayed io scheduler cannot reach other tests, even if
            // the login-screen assertion fails.
            RxJavaHooks.reset();
        }
        assertTrue(home.isFinishing());
        assertNull(YSSDK.getService(OAuthService.class).getUserInfo());
        // Polled because the logout request is sent on the delayed io scheduler, after the screen
        // change has already been asserted.
        idleUntil(() -> !accepted(token));
        assertFalse(accepted(token));
    }

    /**
     * cleanCache clears the web view's cache, drops the token and makes the first-start flag read
     * true again, then sends the user back to login.
     */
    @Test
    public void cleanCacheEmptiesTheStoreAndReturnsToLogin() throws Exception {
        Activity home = startAs("buyer01");
        page(home).cleanCache();
        assertEquals(LoginWebActivity.class, next().getClass());
        assertTrue(home.isFinishing());
        assertTrue(shadowOf(web(home)).wasClearCacheCalled());
        assertNull(ToKenUtil.getToken());
        assertTrue(YSSDK.getService(CommonService.class).isFirstStart());
    }

    /**
     * CHANGE_ROLE from admin to buyer01 opens the buyer site on a screen without a title and
     * stores a user of type 3 marked as experience. Changing to zhangsan goes to the home screen
     * and switches the base URL to the manage site. GO_EXPERIENCE_HOME stores the given user, goes
     * home and finishes the sending screen.
     */
    @Test
    public void roleChangesAndTheExperienceRouteByUserType() throws Exception {
        startAs("admin");
        Activity web = openWeb(UrlConstants.WebURLManage + "/User?company=1");
        // The message is the server's login data for that user, as a JSON string wrapped in
        // {"message": ...}.
        page(web).jsCallAppParam(JsCallAppType.TYPE_CHANGE_ROLE, message(userOf("buyer01")));
        Activity shop = next();
        assertEquals(WebNoTitleActivity.class, shop.getClass());
        assertEquals(UrlConstants.WebURLBuyer, loaded(shop));
        UserInfoBean user = YSSDK.getService(OAuthService.class).getUserInfo();
        assertEquals(3, user.getType_());
        assertTrue(user.isExperience());

        page(shop).jsCallAppParam(JsCallAppType.TYPE_CHANGE_ROLE, message(userOf("zhangsan")));
        assertEquals(HomePageActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(UrlConstants.WebURLManage, UrlConstants.BASE_WEBAPP_URL);

        page(shop).jsCallAppParam(JsCallAppType.TYPE_GO_EXPERIENCE_HOME, message(userOf("admin")));
        assertEquals(HomePageActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("admin", YSSDK.getService(OAuthService.class).getUserInfo().getLogin_());
        assertTrue(shop.isFinishing());
    }

    /**
     * Uses the first goods entry from the server's shop list, so the share title can be compared
     * with real data. The test also covers the image viewer, the print screen and the dialer.
     */
    @Test
    public void pageShowsImagesSharesGoodsPrintsAndDials() throws Exception {
        Activity home = startAs("buyer01");
        JsonObject goods = get("/v1/shop/goods/noAuth/searchListForShop?currentPage=1&company_=1")
                .getAsJsonObject("data").getAsJsonArray("pdList").get(0).getAsJsonObject();
        String image = goods.get("main_img_").getAsString();
        // The "?2" suffix makes the second URL distinct, so index 1 points at a known entry.
        page(home).goBigImage(1, new Gson().toJson(Arrays.asList(image, image + "?2")));
        Intent big = started();
        assertEquals(ImageViewPagerActivity.class.getName(), big.getComponent().getClassName());
        Bundle bundle = big.getBundleExtra("bundle");
        assertEquals(Arrays.asList(image, image + "?2"), bundle.getStringArrayList("list_image"));
        assertEquals(1, bundle.getInt("index"));

        page(home).jsCallAppParam(JsCallAppType.TYPE_GOODS_SHARE, message(goods.toString()));
        // Waits until the share popup is both created and showing before reading its title view.
        idleUntil(() -> popup() != null && popup().isShowing());
        assertEquals(goods.get("name_").getAsString(), ((TextView) popup().getContentView().findViewById(R.id.tv_share_title)).getText().toString());

        page(home).goPrint();
        assertEquals(allelin.HomeActivity.class.getName(), started().getComponent().getClassName());

        // CALL_PHONE is expected to open the dialer with a tel: URI, not to place the call.
        page(home).jsCallAppParam(JsCallAppType.TYPE_CALL_PHONE, message("13800000001"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    /**
     * openDoc fetches the file, saves it under its own name in the external cache directory and
     * starts a VIEW intent for it. The intent carries a content URI from the app's provider
     * authority and the type taken from the extension. The saved bytes must match the server's
     * seeded file exactly.
     */
    @Test
    public void openDocDownloadsTheDocumentForTheViewer() throws Exception {
        Activity home = startAs("buyer01");
        page(home).openDoc(server.getBaseUrl() + "/files/manual.pdf");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.elrolor.ysdinghuo.provider", view.getData().getAuthority());
        byte[] seeded = Files.readAllBytes(Paths.get(getClass().getResource("/stubserver/files/manual.pdf").toURI()));
        assertTrue(Arrays.equals(seeded, Files.readAllBytes(new File(home.getExternalCacheDir(), "manual.pdf").toPath())));
    }

    /**
     * For order 301 the pay page URL comes from the server and is loaded with SHOP as the Referer
     * header.
     */
    @Test
    public void wxPayOpensThePayPageFromTheServerWithTheShopAsReferer() throws Exception {
        Activity home = startAs("buyer01");
        page(home).applyWxPayByOrderId("301");
        Activity pay = next();
        assertEquals(WebNoTitleActivity.class, pay.getClass());
        assertTrue(loaded(pay).startsWith(server.getBaseUrl() + "/pages/pay?id_=301&return_url_="));
        assertEquals(SHOP, shadowOf(web(pay)).getLastAdditionalHttpHeaders().get("Referer"));
    }

    /**
     * Each failure ends in a toast and no new screen. An ftp URL fails at once, a missing file on
     * the server fails after the download, and order 307 is reported as already paid.
     */
    @Test
    public void failedDocumentsAndPaymentsAreToldToTheUser() throws Exception {
        Activity home = startAs("buyer01");
        page(home).openDoc("ftp://files.example/manual.pdf");
        assertEquals("打开失败", ShadowToast.getTextOfLatestToast());
        // Cleared so the wait that follows cannot be satisfied by the first failure's toast.
        ShadowToast.reset();
        // TYPE_OPEN_DOC takes the bare URL, not a {"message": ...} wrapper.
        page(home).jsCallAppParam(JsCallAppType.TYPE_OPEN_DOC, server.getBaseUrl() + "/files/none.pdf");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("打开失败", ShadowToast.getTextOfLatestToast());
        page(home).applyWxPayByOrderId("307");
        idleUntil(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A notification opened from the home screen starts a web screen at the buyer site first. The
     * screen loads the notification's url_ only after that first page reports it has finished.
     */
    @Test
    public void openedNotificationLoadsItsPageOnceTheFirstPageHasFinished() throws Exception {
        startAs("buyer01");
        String url = UrlConstants.WebURLBuyer + "/OrderDetail?order_=301";
        push("{\"url_\":\"" + url + "\"}");
        Activity screen = next();
        assertEquals(WebNoTitleActivity.class, screen.getClass());
        assertEquals(UrlConstants.WebURLBuyer, loaded(screen));
        // The shadow web view loads nothing, so the finished callback is fired by hand.
        shadowOf(web(screen)).getWebViewClient().onPageFinished(web(screen), UrlConstants.WebURLBuyer);
        assertEquals(url, loaded(screen));
    }

    /**
     * A tel: url_ and a payload without url_ start nothing. A web url_ starts a SINGLE_TOP intent,
     * and a screen already past its first page loads that url as soon as the intent arrives.
     */
    @Test
    public void notificationOnAnOpenPageLoadsAtOnceAndOnlyWebLinksOpen() throws Exception {
        startAs("buyer01");
        push("{\"url_\":\"tel:13800000001\"}");
        push("{\"id_\":\"301\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String url = UrlConstants.WebURLBuyer + "/OrderDetail?order_=301";
        push("{\"url_\":\"" + url + "\"}");
        Intent intent = started();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // Stands in for the screen on top that SINGLE_TOP would reuse; its first page is marked
        // finished before the intent is delivered.
        ActivityController<WebNoTitleActivity> top = Robolectric.buildActivity(WebNoTitleActivity.class,
                new Intent().putExtra("url", UrlConstants.WebURLBuyer)).setup();
        YSDHWebView view = web(top.get());
        shadowOf(view).getWebViewClient().onPageFinished(view, UrlConstants.WebURLBuyer);
        top.newIntent(intent);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    /**
     * From settings, change account opens the account page with the current login and the stored
     * auth code. Bind phone opens its page with the login. BIND_PHONE_SUCCESS, given the bare
     * number, sets RESULT_OK and stores the number on the user.
     */
    @Test
    public void accountAndBindPhonePagesLoadTheirUrls() throws Exception {
        startAs("zhangsan");
        Activity web = openWeb(UrlConstants.WebURLManage + "/User?company=1");
        page(web).jsCallAppParam(JsCallAppType.TYPE_GO_SETTING, null);
        Activity setting = next();
        setting.findViewById(R.id.nnvi_change_account).performClick();
        Activity account = next();
        assertEquals(SelectAccountWebActivity.class, account.getClass());
        String code = YSSDK.getService(OAuthService.class).getUserInfo().getAuth_code_();
        assertNotNull(code);
        assertEquals("https://oauth.ysdinghuo.example/company?currentUser=zhangsan&authCode=" + code, loaded(account));

        setting.findViewById(R.id.ll_user_info).performClick();
        Activity info = next();
        assertEquals(UserInfoActivity.class, info.getClass());
        info.findViewById(R.id.nnvi_bind_phone).performClick();
        Activity bind = next();
        assertEquals(BindPhoneWebActivity.class, bind.getClass());
        assertEquals("https://store1.shop.example/bind?login_=zhangsan", loaded(bind));
        page(bind).jsCallAppParam(JsCallAppType.TYPE_BIND_PHONE_SUCCESS, "13800000099");
        idleUntil(() -> shadowOf(bind).getResultCode() == Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13800000099", YSSDK.getService(OAuthService.class).getUserInfo().getBind_phone_());
    }

    /**
     * Returns the first screen started after launch, the home screen in these tests.
     */
    private Activity startAs(String login) throws InterruptedException {
        YSSDK.getService(CommonService.class).isFirstStart();
        signIn(login);
        launch();
        return next();
    }

    private Activity openWeb(String url) {
        return open(WebNoTitleActivity.class, new Intent(context, WebNoTitleActivity.class).putExtra("url", url));
    }

    /** A page the user has browsed through the given urls, then pressed back on. */
    private Activity backFrom(String... history) {
        // The screen opens at the first url, and every url, the first included, is pushed to
        // history, so the last is current and a single url leaves nothing to go back to.
        Activity screen = openWeb(history[0]);
        for (String url : history) {
            shadowOf(web(screen)).pushEntryToHistory(url);
        }
        screen.onBackPressed();
        return screen;
    }

    /**
     * getNextStartedActivity removes what it returns, so successive calls give later intents in
     * order. The one-element array lets the polling lambda keep the result, and the loop retries
     * the wait up to three times. On failure the message shows the latest toast, which often says
     * why no screen opened.
     */
    private Intent started() throws InterruptedException {
        final Intent[] intent = new Intent[1];
        for (int i = 0; i < 3 && intent[0] == null; i++) {
            idleUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        }
        assertNotNull("no screen was started, toast: " + ShadowToast.getTextOfLatestToast(), intent[0]);
        return intent[0];
    }

    /**
     * The broadcast is limited to the app's own package and category, and the main looper is idled
     * so the receiver has run before push returns.
     */
    private void push(String extra) {
        context.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static YSDHWebView web(Activity screen) {
        return (YSDHWebView) screen.findViewById(R.id.ysdh_webview);
    }

    /**
     * Returned as the JSMethod object itself, so tests call the same methods a page's script
     * would.
     */
    private static JSMethod page(Activity screen) {
        return (JSMethod) shadowOf(web(screen)).getJavascriptInterface("ysDingHuo");
    }

    /**
     * Includes javascript: URLs, which is how the refresh call is observed.
     */
    private static String loaded(Activity screen) {
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Example: message("13800000001") gives {"message":"13800000001"}.
     */
    private static String message(String message) {
        JsonObject params = new JsonObject();
        params.addProperty("message", message);
        return params.toString();
    }

    /** The user as the H5 login page has it from the server. */
    private String userOf(String login) throws Exception {
        return call(new Request.Builder().url(server.getBaseUrl() + "/v1/account/login").post(new FormBody.Builder()
                .add("phone_", login).add("password_", com.elrolor.yunshllibrary.utils.TextUtil.md5Lower("123456")).build()))
                .getAsJsonObject("data").toString();
    }

    private JsonObject get(String path) throws Exception {
        return call(new Request.Builder().url(server.getBaseUrl() + path));
    }

    /**
     * A 2xx response means the token is accepted; an error status or a failed request counts as
     * not accepted.
     */
    private boolean accepted(String token) {
        try {
            return call(new Request.Builder().url(server.getBaseUrl() + "/v1/base/user/getAccountList").header("elrolor_token", token)) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The body is read before the status is checked, so it is consumed either way. A non-2xx
     * status gives null, while a 2xx body that is not a JSON object throws.
     */
    private static JsonObject call(Request.Builder request) throws Exception {
        okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute();
        String body = response.body().string();
        return response.isSuccessful() ? new JsonParser().parse(body).getAsJsonObject() : null;
    }
}
