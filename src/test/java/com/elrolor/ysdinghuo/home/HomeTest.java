/*
 * Robolectric tests of the manager's home screen: tab switching and the bottom bar, the trial
 * strip, the update prompt and its timing rules, the dashboard figures and charts, and the
 * customer and goods rankings. Expected values are not written into the tests; each one is fetched
 * from the test server's API with the signed-in token, formatted with YSDHUtil.formatHomeNumber,
 * and compared with the screen after idling until the two agree. Some tests edit the server's
 * in-memory store by reflection (copies, seed, version) before or during a screen's life, so that
 * extra pages, refused calls or newer versions appear. Lists are read by binding each adapter
 * position into a fresh holder, and charts by drawing into a canvas and reading the text it
 * recorded.
 */
package com.elrolor.ysdinghuo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.JsCallAppType;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.AppTestBase;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.YSApplication;
import com.elrolor.ysdinghuo.auth.RegisterWebActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** The home jobs from the program's start, against the figures the stand-in server computes. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HomeTest extends AppTestBase {

    @Test
    public void tabsSwitchTheBarHidesOnRequestAndBackTwiceExits() throws Exception {
        HomePageActivity home = home("admin");
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_main);
        // Tabs are clicked in the order 2, 3, 4, 1, so the pager moves to 1, 2, 3 and back to 0,
        // which is (i + 1) % 4.
        int[] tabs = {R.id.ll_nvg_2, R.id.ll_nvg_3, R.id.ll_nvg_4, R.id.ll_nvg_1};
        int[] texts = {R.id.tv_checkbox_text1, R.id.tv_checkbox_text2, R.id.tv_checkbox_text3, R.id.tv_checkbox_text4};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            for (int t = 0; t < 4; t++) {
                // Only the current tab's label takes the status bar colour; the other three keep
                // color_333333.
                assertEquals(ContextCompat.getColor(home, t == pager.getCurrentItem() ? R.color.status_bar_color : R.color.color_333333),
                        ((TextView) home.findViewById(texts[t])).getCurrentTextColor());
            }
        }
        View bar = home.findViewById(R.id.ll_nevigation_bar);
        // 1 hides the bar and 0 shows it again; the change comes after the call returns, hence the
        // wait.
        for (int hide : new int[]{1, 0}) {
            bridge(home).tabbarHide(hide);
            idleUntil(() -> bar.getVisibility() == (hide == 1 ? View.GONE : View.VISIBLE));
            assertEquals(hide == 1 ? View.GONE : View.VISIBLE, bar.getVisibility());
        }

        // The first back press only shows the toast; a second one right after it finishes the
        // screen.
        home.onBackPressed();
        assertEquals("连按两次退出云上管理", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void trialStripRegistersOrEntersTheBuyerTrial() throws Exception {
        YSSDK.getService(CommonService.class).isFirstStart();
        // Launched with no one signed in, so the first screen is the login one; signIn's return
        // value is then sent as the message of the experience call.
        launch();
        Activity login = next();
        JsonObject params = new JsonObject();
        params.addProperty("message", new Gson().toJson(signIn("admin")));
        bridge(login).jsCallAppParam(JsCallAppType.TYPE_GO_EXPERIENCE_HOME, params.toString());
        HomePageActivity home = (HomePageActivity) next();
        // Coming in through the experience call shows the trial strip.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_experience_area).getVisibility());

        home.findViewById(R.id.tv_register).performClick();
        Activity register = next();
        // The register screen learns that it was opened from home through the formHome extra.
        assertTrue(register instanceof RegisterWebActivity && register.getIntent().getBooleanExtra("formHome", false));

        home.findViewById(R.id.tv_experience).performClick();
        Activity buyer = next();
        assertTrue(buyer instanceof WebNoTitleActivity);
        assertEquals(UrlConstants.WebURLBuyer, shadowOf((YSDHWebView) buyer.findViewById(R.id.ysdh_webview)).getLastLoadedUrl());
        // Entering the trial switches the stored user to the trial login, flagged as an experience
        // user.
        assertEquals("tiyan", YSSDK.getService(OAuthService.class).getUserInfo().getLogin_());
        assertTrue(YSSDK.getService(OAuthService.class).getUserInfo().isExperience());
    }

    @Test
    public void newerVersionIsPromptedOnceWithinItsInterval() throws Exception {
        // The market offers 1.1.0, not forced, with a download url that the test server serves.
        version("1.1.0", false).addProperty("download_url_", server.getBaseUrl() + "/files/app.apk");
        HomePageActivity home = home("admin");
        Dialog dialog = updateDialog(home, null);
        // Not forced: the two-button bottom row shows and the single button stays hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.but_one).getVisibility());
        assertEquals("修复已知问题，优化体验", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The right button dismisses the dialog and opens the download url.
        dialog.findViewById(R.id.but_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(server.getBaseUrl() + "/files/app.apk", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // A second check straight away keeps the same dialog: no new prompt inside the interval.
        checkUpdate(home, true);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Backdates the last prompt by six minutes, enough for the next first-entry check to bring
        // a new dialog.
        shownAgo(6 * 60 * 1000L);
        checkUpdate(home, true);
        Dialog shown = updateDialog(home, dialog);

        // A home turned while its timer runs: the destroyed screen gets no dialog, and none is shown on it.
        YSApplication.isFirstIn = true;
        Robolectric.buildActivity(HomePageActivity.class, new Intent()).setup().recreate();
        // Waits for a new dialog, which is expected never to come, so the latest one is still the
        // earlier prompt.
        idleUntil(() -> ShadowDialog.getLatestDialog() != shown);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateRules() throws Exception {
        // Starts from a home whose version check already ran and showed nothing.
        HomePageActivity home = homeWithoutPrompt();

        version("1.1.0", true);
        checkUpdate(home, true);
        Dialog forced = updateDialog(home, null);
        // Forced: the bottom row is hidden and only the single button shows; it opens the market
        // page url checked below.
        assertEquals(View.GONE, forced.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, forced.findViewById(R.id.but_one).getVisibility());
        forced.findViewById(R.id.but_one).performClick();
        assertEquals("http://sj.qq.com/myapp/detail.htm?apkName=com.elrolor.ysdinghuo",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // A day after the last prompt, but not a first entry: the forced dialog stays the latest
        // and no new one is shown.
        shownAgo(24 * 3600 * 1000L);
        checkUpdate(home, false);
        assertSame(forced, ShadowDialog.getLatestDialog());
        String formal = UrlConstants.URLFormal;
        // With URLFormal equal to URL, a first entry one day after the prompt still brings no new
        // dialog, while eight days after does; the finally restores the static field for the tests
        // that follow.
        UrlConstants.URLFormal = UrlConstants.URL;
        try {
            checkUpdate(home, true);
            assertSame(forced, ShadowDialog.getLatestDialog());
            shownAgo(8 * 24 * 3600 * 1000L);
            checkUpdate(home, true);
            updateDialog(home, forced);
        } finally {
            UrlConstants.URLFormal = formal;
        }
    }

    @Test
    public void aVersionWithATwoDigitPartIsNewer() throws Exception {
        // Installed 1.9.0 against market 1.10.0: the parts compare as numbers (10 > 9), whereas
        // text order would put 1.10.0 below 1.9.0.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.9.0";
        HomePageActivity home = homeWithoutPrompt();

        version("1.10.0", true);
        checkUpdate(home, true);
        updateDialog(home, null);
    }

    @Test
    public void dashboardShowsTheServersFiguresForTheChosenTime() throws Exception {
        HomePageActivity home = home("admin");
        assertEquals("云上示范商贸有限公司", text(home, R.id.tv_title));
        int[] heads = {R.id.tv_head_today, R.id.tv_head_this_week, R.id.tv_head_this_month, R.id.tv_head_this_year};
        // Time types paired with the four heads in order: today 1, this week 2, this month 3, this
        // year 5.
        int[] types = {1, 2, 3, 5};
        for (int i = 0; i < heads.length; i++) {
            event(home.findViewById(heads[i]));
            figures(home, "manageStatistics?time_type_=" + types[i], R.id.tv_order_amount, "current_order_total_",
                    R.id.tv_order_count, "sale_order_count_", R.id.tv_receive_amount, "income_total_");
        }
        // These blocks keep their own time choice, the month (type 3); choosing a head above does
        // not change them.
        figures(home, "clientOrderAnalyze?time_type_=3", R.id.tv_order_average_amount, "order_avg_total_",
                R.id.tv_customer_price_count, "client_single_price_", R.id.tv_customer_order_count, "order_avg_count_");
        figures(home, "saleBackStatistics?time_type_=3", R.id.tv_return_amount, "back_order_total_",
                R.id.tv_return_customer_count, "back_client_count_", R.id.tv_return_count, "back_order_count_");
        List<String> sellers = new ArrayList<>();
        for (JsonElement e : api("base/home/salemanStatistics?time_type_=3").getAsJsonArray()) {
            // Row text is name|￥amount|count followed by 单, with each number formatted as the
            // screen shows it.
            sellers.add(f(e, "saleman_name_") + "|￥" + f(e, "order_total_") + "|" + f(e, "order_count_") + "单");
        }
        rows(home, R.id.recv_performance_statistics, sellers, R.id.tv_name, R.id.tv_amount, R.id.tv_count);
        arc(home, R.id.arc_view, "clientStatistics?type_=1&time_type_=3");
        arc(home, R.id.arc_view_goods_sale, "goodsStatistics?type_=1&time_type_=3");
    }

    @Test
    public void returnToTheTabAsksTheHeadFiguresAgain() throws Exception {
        HomePageActivity home = home("admin");
        // Pairs of view id and answer key, used for both reads.
        Object[] head = {R.id.tv_order_amount, "current_order_total_", R.id.tv_order_count, "sale_order_count_",
                R.id.tv_receive_amount, "income_total_"};
        figures(home, "manageStatistics?time_type_=3", head);
        // Adds one order to the store before the tab is left, so the second check compares against
        // the server's answer after that change.
        copies("orders", 1);
        home.findViewById(R.id.ll_nvg_2).performClick();
        home.findViewById(R.id.ll_nvg_1).performClick();
        figures(home, "manageStatistics?time_type_=3", head);
    }

    @Test
    public void blocksFollowTheirTabsAndTimes() throws Exception {
        HomePageActivity home = home("admin");
        pick(home, R.id.ll_revenue_trend, 0);
        assertEquals("本周", text(home, R.id.tv_revenue_trend));
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        String[] keys = {"sale_order_total_", "sale_order_income_", "sale_order_count_"};
        // Each of the three tabs charts one key of the same weekly answer.
        for (int v = 0; v < keys.length; v++) {
            tab(home, R.id.atv_revenue_trend, v);
            List<String> points = new ArrayList<>();
            for (JsonElement node : api("base/home/orderRrevenue?time_type_=2").getAsJsonArray()) {
                points.add(f(node, keys[v]));
                // After a value is added the list has odd length, so size / 2 is that node's
                // index; e.g. the third node makes the size 5, and 5 / 2 = 2 picks days[2].
                points.add(days[points.size() / 2]);
            }
            View chart = home.findViewById(R.id.lgv_revenue_trend);
            // The line chart's texts are read as drawn, without the ring trimming.
            await(() -> drawn(chart, false), points);
        }
        tab(home, R.id.atv_customer_order, 1);
        arc(home, R.id.arc_view, "clientStatistics?type_=2&time_type_=3");
        tab(home, R.id.atv_goods_sale, 1);
        List<String> goods = new ArrayList<>();
        for (JsonElement e : api("base/home/goodsStatistics?type_=2&time_type_=3").getAsJsonArray()) {
            goods.add(f(e, "node_name_") + "|￥" + f(e, "sale_order_total_"));
        }
        rows(home, R.id.recv_goods_sale, goods, R.id.tv_name, R.id.tv_amount);
    }

    @Test
    public void failedBlockShowsItsErrorPanelAndRetriesOnTap() throws Exception {
        HomePageActivity home = home("admin");
        figures(home, "saleBackStatistics?time_type_=3", R.id.tv_return_amount, "back_order_total_");
        // Changing the role list of the user record the test calls admin makes the server refuse
        // the next call.
        JsonObject admin = seed("users", 101);
        String roles = admin.get("role_json_").getAsString();
        admin.addProperty("role_json_", "1,2,3,4,5,6");
        // Position 3 picks the year for the return block; its request fails, and only that block's
        // error panel shows.
        pick(home, R.id.ll_order_return, 3);
        final View error = home.findViewById(R.id.ll_load_error_five);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_load_error_four).getVisibility());

        admin.addProperty("role_json_", roles);
        // With the roles restored, a tap on the panel retries, and the year figures (type 5)
        // appear while the panel hides.
        event(error);
        figures(home, "saleBackStatistics?time_type_=5", R.id.tv_return_amount, "back_order_total_", R.id.tv_return_count, "back_order_count_");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void employeeWithoutTheDashboardPermissionSeesTheNoPermissionPanel() throws Exception {
        HomePageActivity home = home("zhangsan");
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_permission).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.spl_refresh).getVisibility());
    }

    @Test
    public void customerRankingSortsFiltersAndTakesACustomRange() throws Exception {
        HomePageActivity home = home("admin");
        home.findViewById(R.id.ll_customer_order_detail).performClick();
        Activity ranking = next();
        assertEquals("本月", text(ranking, R.id.tv_time_filter));
        // Base query: page 1 of 30 rows, ordered by order total.
        String q = "clientSaleStatistics?currentPage=1&showCount=30&orderby=order_total_";
        customers(ranking, q + "&time_type_=3&ascending=desc");
        // The sort toggle flips desc to asc.
        ranking.findViewById(R.id.ll_change_sort_type).performClick();
        customers(ranking, q + "&time_type_=3&ascending=asc");

        ranking.findViewById(R.id.ll_customer_type).performClick();
        filter("浙江省", "零售客户");
        assertEquals("浙江省,零售客户", text(ranking, R.id.tv_selected_params));
        // The filter picks arrive as region id 1 and type id 1; the ascending order carries over
        // from the toggle.
        q += "&client_region_ids_=1&client_type_id_=1&ascending=asc";
        customers(ranking, q + "&time_type_=3");
        pick(ranking, R.id.ll_time_filter, 3);
        assertEquals("本年", text(ranking, R.id.tv_time_filter));
        customers(ranking, q + "&time_type_=5");
        // The custom range covers 60 days up to today and is sent as time type 999 with both
        // dates.
        ranking.findViewById(R.id.ll_time_filter_two).performClick();
        customers(ranking, q + range(60));
        assertEquals("自定义", text(ranking, R.id.tv_time_filter));
    }

    @Test
    public void customerRankingAsksEachPageOnceAndARefusedOneAgain() throws Exception {
        // 70 extra orders are each given one of 70 new clients, so the ranking has more than two
        // pages of 30.
        List<JsonObject> orders = copies("orders", 70);
        for (JsonObject client : copies("clients", 70)) {
            // remove(0) pairs the orders and the clients in the order they were created.
            orders.remove(0).add("client_id_", client.get("id_"));
        }
        HomePageActivity home = home("admin");
        home.findViewById(R.id.ll_customer_order_detail).performClick();
        pagesOnce(next(), R.id.recv_customer_ranking, "clientSaleStatistics?showCount=30&orderby=order_total_&time_type_=3&ascending=desc", 30, "order_total_");
    }

    @Test
    public void goodsRankingPagesOnScrollSortsAndFilters() throws Exception {
        HomePageActivity home = home("admin");
        event(home.findViewById(R.id.ll_goods_sale_detail));
        Activity ranking = next();
        String q = "goodsSaleStatistics?showCount=10&orderby=sale_total_";
        goods(ranking, q + "&time_type_=3&ascending=desc", 1);
        ranking.findViewById(R.id.ll_time_filter_two).performClick();
        // A 170-day range; the scroll to the end below then loads page 2.
        String longRange = range(170);
        goods(ranking, q + longRange + "&ascending=desc", 1);
        RecyclerView list = (RecyclerView) ranking.findViewById(R.id.recv_sale_ranking);
        // Measured and laid out to 480x100 so that scrollBy moves through the items and reaches
        // the end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
        list.scrollBy(0, 100000);
        goods(ranking, q + longRange + "&ascending=desc", 2);
        // Back at the top before the next filters are chosen.
        list.scrollBy(0, -100000);

        ranking.findViewById(R.id.ll_time_filter_two).performClick();
        String shortRange = range(30);
        goods(ranking, q + shortRange + "&ascending=desc", 1);
        ranking.findViewById(R.id.ll_change_sort_type).performClick();
        goods(ranking, q + shortRange + "&ascending=asc", 1);
        ranking.findViewById(R.id.ll_goods_type).performClick();
        filter("浙江省", "服装");
        assertEquals("浙江省,服装", text(ranking, R.id.tv_selected_params));
        goods(ranking, q + shortRange + "&ascending=asc&client_region_ids_=1&type_ids_=1", 1);
    }

    @Test
    public void goodsRankingAsksEachPageOnceAndARefusedOneAgain() throws Exception {
        // Order 301 gets 20 more item lines, each a copy of its first line pointing at a new goods
        // record, giving the ranking enough goods for a third page of 10.
        JsonArray items = seed("orders", 301).getAsJsonArray("item_list_");
        for (JsonObject goods : copies("goods", 20)) {
            JsonObject item = items.get(0).getAsJsonObject().deepCopy();
            item.add("goods_id_", goods.get("id_"));
            items.add(item);
        }
        HomePageActivity home = home("admin");
        event(home.findViewById(R.id.ll_goods_sale_detail));
        pagesOnce(next(), R.id.recv_sale_ranking, "goodsSaleStatistics?showCount=10&orderby=sale_total_&time_type_=3&ascending=desc", 10, "sale_total_");
    }

    /** So many copies of the first record of a store list, added to it under new ids. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> copies(String list, int count) throws Exception {
        // Each copy's id is 900000 plus the list size before adding, so ids never repeat within
        // one call; e.g. a list of 5 gets 900005, then 900006, and the names are the list name
        // plus that same size.
        List<JsonObject> rows = (List<JsonObject>) store(list), made = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // deepCopy, so edits to a copy leave record 0 unchanged.
            JsonObject copy = rows.get(0).deepCopy();
            copy.addProperty("id_", 900000 + rows.size());
            copy.addProperty("name_", list + rows.size());
            rows.add(copy);
            made.add(copy);
        }
        return made;
    }

    private HomePageActivity home(String login) throws Exception {
        YSSDK.getService(CommonService.class).isFirstStart();
        signIn(login);
        launch();
        return (HomePageActivity) next();
    }

    private static JSMethod bridge(Activity screen) {
        return (JSMethod) shadowOf((YSDHWebView) screen.findViewById(R.id.ysdh_webview)).getJavascriptInterface("ysDingHuo");
    }

    /** The server's data for a call, as the signed-in user. */
    private JsonElement api(String path) throws Exception {
        // Sends the same token header the app uses, so the answer matches what the signed-in user
        // sees; only the data member is returned.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/v1/" + path)
                .header("elrolor_token", ToKenUtil.getToken()).build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().get("data");
    }

    /** A field of the server's in-memory store. */
    private Object store(String field) throws Exception {
        // Reads StubServer's private store field, then the named field of that store; the objects
        // returned are the ones the server holds, so edits to them change what it answers.
        Field s = StubServer.class.getDeclaredField("store");
        s.setAccessible(true);
        Object store = s.get(server);
        Field f = store.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(store);
    }

    @SuppressWarnings("unchecked")
    private JsonObject seed(String list, long id) throws Exception {
        for (JsonObject o : (List<JsonObject>) store(list)) {
            if (o.get("id_").getAsLong() == id) return o;
        }
        // A missing id fails the test, naming the list and the id.
        throw new AssertionError(list + " " + id);
    }

    private JsonObject version(String version, boolean forced) throws Exception {
        // Edits the android entry in place and returns it, so a caller can add fields such as the
        // download url.
        JsonObject android = ((JsonObject) store("versions")).getAsJsonObject("android");
        android.addProperty("version_", version);
        android.addProperty("need_update_", forced);
        return android;
    }

    private void shownAgo(long ms) {
        // Backdates the last prompt by ms, so the interval rules can be checked without waiting.
        ShareDataManager.getInstance().save(context, "app_version_show_time", System.currentTimeMillis() - ms);
    }

    /** A manager's home screen, asked for the version once and with no prompt: the market's is not newer. */
    private HomePageActivity homeWithoutPrompt() throws Exception {
        signIn("admin");
        // isFirstIn is cleared before opening, and the single check is run here instead.
        YSApplication.isFirstIn = false;
        HomePageActivity home = open(HomePageActivity.class, new Intent());
        checkUpdate(home, true);
        assertNull(ShadowDialog.getLatestDialog());
        return home;
    }

    /** Another entry (isFirstIn) or not asks for the version now, and waits for the answer to be shown. */
    private static void checkUpdate(Activity screen, boolean firstIn) throws InterruptedException {
        YSApplication.isFirstIn = firstIn;
        AppVersionManager.get(screen).checkUpdate(0);
        // The condition never holds, so the wait does not stop at any state; the caller's asserts
        // read what the check produced.
        idleUntil(() -> false);
    }

    /** Waits (past HomePageActivity's 5 s delay) for an update dialog on this screen other than the one given. */
    private static Dialog updateDialog(Activity screen, Dialog old) throws InterruptedException {
        // Repeated, so that a wait ending before the delayed dialog appears gets further chances.
        for (int i = 0; i < 3; i++) {
            idleUntil(() -> ShadowDialog.getLatestDialog() != old && on(screen, ShadowDialog.getLatestDialog()));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A but_one button marks the dialog as an update dialog.
        assertTrue(dialog != old && on(screen, dialog) && dialog.isShowing() && dialog.findViewById(R.id.but_one) != null);
        return dialog;
    }

    /** Whether a dialog is shown over this screen (not over one a timer of an earlier test still serves). */
    private static boolean on(Activity screen, Dialog dialog) {
        // Compares the dialog's base context with the screen itself.
        return ((ContextWrapper) dialog.getContext()).getBaseContext() == screen;
    }

    /** A server figure as the home screens show it (counts and amounts are formatted alike below 10000). */
    private static String f(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        // Numbers go through formatHomeNumber; any other value is taken as text.
        return v.getAsJsonPrimitive().isNumber() ? YSDHUtil.formatHomeNumber(v.getAsDouble()) : v.getAsString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Pairs of (view id, key of the home call's answer): each view shows its figure. */
    private void figures(Activity screen, String call, Object... pairs) throws Exception {
        final JsonElement data = api("base/home/" + call);
        // Polls until every view matches, then asserts each pair, so a mismatch names its key.
        idleUntil(() -> {
            for (int i = 0; i < pairs.length; i += 2) {
                if (!f(data, (String) pairs[i + 1]).equals(text(screen, (Integer) pairs[i]))) return false;
            }
            return true;
        });
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals((String) pairs[i + 1], f(data, (String) pairs[i + 1]), text(screen, (Integer) pairs[i]));
        }
    }

    /** A tap on an xUtils @Event view: xUtils drops a click that follows another within 300 ms. */
    private static void event(View view) throws InterruptedException {
        // Sleeps 350 ms, more than the 300 ms window, before clicking.
        Thread.sleep(350);
        view.performClick();
    }

    /**
     * Clicks the child at position in the tab view's ll_container.
     */
    private static void tab(Activity screen, int id, int position) {
        ((ViewGroup) screen.findViewById(id).findViewById(R.id.ll_container)).getChildAt(position).performClick();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens a time popup and picks a line of it. */
    private static void pick(Activity screen, int id, int position) {
        // Opens the popup, then clicks its list line by position.
        screen.findViewById(id).performClick();
        ((ListView) popup().findViewById(R.id.listview_popup)).performItemClick(null, position, position);
    }

    /** Picks the days up to today in the open TimeSelectorDialog; returns the query of that range. */
    private static String range(int days) {
        View popup = popup();
        // The range runs from `days` before today through today; DatePicker months start at 0,
        // hence the -1.
        LocalDate[] dates = {LocalDate.now().minusDays(days), LocalDate.now()};
        int[] pickers = {R.id.dp_start, R.id.dp_end};
        for (int i = 0; i < 2; i++) {
            ((DatePicker) popup.findViewById(pickers[i])).updateDate(dates[i].getYear(), dates[i].getMonthValue() - 1, dates[i].getDayOfMonth());
        }
        popup.findViewById(R.id.tv_confirm).performClick();
        // LocalDate prints in ISO form (year-month-day), which is the form the query expects to
        // match.
        return "&time_type_=999&begin_time_=" + dates[0] + "&end_time_=" + dates[1];
    }

    /** The rows of a list as they are bound: the texts of the given views, joined by "|". */
    private static List<String> bound(RecyclerView list, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds each position into a new holder instead of reading attached children, so rows
            // off screen count too; view type 0 is used for every row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            String row = "";
            for (int id : ids) {
                row += (row.isEmpty() ? "" : "|") + ((TextView) holder.itemView.findViewById(id)).getText();
            }
            rows.add(row);
        }
        return rows;
    }

    private static void rows(Activity screen, int id, List<String> expected, int... ids) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        // Waits until the bound rows equal the expected ones, then asserts them.
        await(() -> bound(list, ids), expected);
    }

    private static void await(Supplier<List<String>> shown, List<String> expected) throws InterruptedException {
        // An empty expectation is rejected, since it would match an empty list before any data
        // arrived.
        assertFalse(expected.isEmpty());
        idleUntil(() -> expected.equals(shown.get()));
        assertEquals(expected, shown.get());
    }

    /** In the open filter window: taps an area, then a row of the second tab, and confirms. */
    private static void filter(String area, String type) throws InterruptedException {
        View popup = popup();
        final RecyclerView list = (RecyclerView) popup.findViewById(R.id.recv_right_data);
        for (String name : new String[]{area, type}) {
            // Waits until the right-hand list holds the name, then binds and clicks that row; the
            // area is followed by the second tab, the type by confirm.
            idleUntil(() -> bound(list, R.id.tv_content).contains(name));
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, bound(list, R.id.tv_content).indexOf(name));
            holder.itemView.performClick();
            popup.findViewById(name.equals(area) ? R.id.tv_type_two : R.id.tv_confirm).performClick();
        }
    }

    /** The texts a chart draws (for a ring chart, each line up to its share). */
    private static List<String> drawn(View chart, boolean ring) {
        // Lays out at 600x300 and draws into a bitmap canvas; the class's LEGACY graphics mode
        // lets ShadowCanvas record each drawn text.
        chart.layout(0, 0, 600, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            String t = shadow.getDrawnTextEvent(i).text;
            // Ring labels are cut at the last double space when it is past index 0, e.g. "A  ￥100
            // 25%" becomes "A  ￥100".
            texts.add(ring && t.lastIndexOf("  ") > 0 ? t.substring(0, t.lastIndexOf("  ")) : t);
        }
        return texts;
    }

    /** A ring chart shows each node of the server's statistics: name and amount, largest first. */
    private void arc(Activity screen, int id, String call) throws Exception {
        List<String> expected = new ArrayList<>();
        for (JsonElement node : api("base/home/" + call).getAsJsonArray()) {
            expected.add(f(node, "node_name_") + "  ￥" + f(node, "sale_order_total_"));
        }
        View chart = screen.findViewById(id);
        await(() -> drawn(chart, true), expected);
    }

    /** Two ends of a ranking reached before its next page came ask that page once; a page the server
     *  refused is asked again at the next end. */
    private void pagesOnce(Activity screen, int id, String call, int size, String amount) throws Exception {
        // Page 1 comes first; then two ends reached in a row must still give pages 1 and 2 exactly
        // once.
        ranking(screen, call, 1, id, amount);
        final RecyclerView list = (RecyclerView) screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
        end(list);
        end(list);
        ranking(screen, call, 2, id, amount);
        // Idles until the adapter holds more than two pages of items, then checks again that the
        // rows are still exactly pages 1 and 2.
        idleUntil(() -> list.getAdapter().getItemCount() > 2 * size);
        ranking(screen, call, 2, id, amount);

        JsonObject admin = seed("users", 101);
        String roles = admin.get("role_json_").getAsString();
        admin.addProperty("role_json_", "1,2,3,4,5,6");
        // Toasts are counted first, so the wait looks for a new one.
        final int toasts = ShadowToast.shownToastCount();
        // With the roles changed, reaching the end asks for page 3 and gets the refusal toast.
        end(list);
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        admin.addProperty("role_json_", roles);
        // With the roles restored, the next end asks for page 3 again, and it is listed.
        end(list);
        ranking(screen, call, 3, id, amount);
    }

    /** Scrolls a list a little up, then to its end. */
    private static void end(RecyclerView list) {
        // A small scroll up first, so each call makes a new move to the end even when the list
        // already sits there.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
    }

    private void customers(Activity screen, String call) throws Exception {
        // Pairs of total view id and answer key follow the list's own arguments.
        ranking(screen, call, 1, R.id.recv_customer_ranking, "order_total_",
                R.id.tv_order_count, "order_count_", R.id.tv_order_amount, "order_total_", R.id.tv_goods_count, "product_count_");
    }

    private void goods(Activity screen, String call, int pages) throws Exception {
        ranking(screen, call, pages, R.id.recv_sale_ranking, "sale_total_", R.id.tv_sale_amount, "sale_total_", R.id.tv_sale_count, "sale_goods_count_");
    }

    /** A ranking lists the server's first pages in its order (name and amount), and shows its totals. */
    private void ranking(Activity screen, String call, int pages, int list, String amount, Object... totals) throws Exception {
        List<String> expected = new ArrayList<>();
        for (int p = 1; p <= pages; p++) {
            // Each page is asked with currentPage appended; every row becomes name|￥amount.
            for (JsonElement row : api("base/home/" + call + "&currentPage=" + p).getAsJsonObject().getAsJsonArray("pdList")) {
                expected.add(f(row, "name_") + "|￥" + f(row, amount));
            }
        }
        RecyclerView rows = (RecyclerView) screen.findViewById(list);
        await(() -> bound(rows, R.id.tv_name, R.id.tv_amount), expected);
        // With no totals given, figures only fetches the call and checks nothing.
        figures(screen, call, totals);
    }
}
