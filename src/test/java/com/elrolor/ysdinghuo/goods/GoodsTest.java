/*
 * Robolectric tests of the goods tab. Each test signs in, opens the home screen, switches to the
 * fourth navigation tab and takes the JSMethod bridge that the GoodsFragment's web view registers
 * as ysDingHuo, then calls it the way page script would. goodsTab sets the shared home and page
 * fields that later asserts read, so it runs first in each test that uses them. Results are
 * checked on the activities started next, on Robolectric's shadow dialogs, popups, toasts and
 * logs, and on the share sheet's QR image decoded with ZXing. The last test calls ShareService
 * directly and waits on its callback.
 */
package com.elrolor.ysdinghuo.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.share.ShareService;
import com.elrolor.ysdhlibrary.share.entity.ShareBean;
import com.elrolor.ysdhlibrary.webapp.JSCallAppParams;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.JsCallAppType;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.AppTestBase;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.common.ImageViewPagerActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.ysdinghuo.webapp.WebHaveTitleActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import allelin.HomeActivity;
import allelin.printer.PrinterManager;
import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GoodsTest extends AppTestBase {

    /**
     * Set by goodsTab; the back-button steps check whether this screen is finishing.
     */
    private HomePageActivity home;
    private YSDHWebView page;

    private JSMethod goodsTab() throws Exception {
        // Called only for its effect before launch; its return value is not used.
        YSSDK.getService(CommonService.class).isFirstStart();
        signIn("admin");
        launch();
        // The first screen started after launch must be HomePageActivity, or this cast fails.
        home = (HomePageActivity) next();
        home.findViewById(R.id.ll_nvg_4).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Scans every attached fragment for the GoodsFragment; if none is attached, page keeps
            // its old value and shadowOf(page) below fails.
            if (f instanceof GoodsFragment) page = (YSDHWebView) f.getView().findViewById(R.id.ysdh_webview);
        }
        // This is the object registered under the name ysDingHuo, the same one page script
        // reaches.
        return (JSMethod) shadowOf(page).getJavascriptInterface("ysDingHuo");
    }

    /**
     * Each poll takes one intent off Robolectric's started-activity queue, so any intent that is
     * not ACTION_VIEW met while waiting is consumed and dropped.
     */
    private Intent nextView() throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it polled.
        final Intent[] view = new Intent[1];
        idleUntil(() -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(view[0].getAction()));
        return view[0];
    }

    private static Dialog exitDialog() throws InterruptedException {
        // A right button on the showing dialog marks it as the exit dialog rather than some other
        // dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void goodsTabHostsTheGoodsPageAndHandlesItsCalls() throws Exception {
        JSMethod bridge = goodsTab();
        assertEquals(UrlConstants.WebURLManage + "/GoodsList", shadowOf(page).getLastLoadedUrl());
        // loadMac answers with the JPush registration id for this context.
        assertEquals(JPushInterface.getRegistrationID(home), bridge.loadMac(""));

        // The jump joins pathname and query with '?', so /GoodsDetail and id=3 give a url
        // containing /GoodsDetail?id=3, opened in WebNoTitleActivity.
        bridge.jsCallAppParam(JsCallAppType.TYPE_JUMP, "{\"pathname\":\"/GoodsDetail\",\"query\":\"id=3\"}");
        Activity detail = next();
        assertTrue(detail instanceof WebNoTitleActivity && detail.getIntent().getStringExtra("url").contains("/GoodsDetail?id=3"));
        bridge.goWeb("https://help.example/goods", "帮助");
        assertTrue(next() instanceof WebHaveTitleActivity);
        bridge.jsCallAppParam(JsCallAppType.TYPE_GO_SETTING, null);
        assertTrue(next() instanceof SettingActivity);
        bridge.goPrint();
        // goPrint opens the printer HomeActivity from the allelin package.
        assertTrue(next() instanceof HomeActivity);
        // The file comes from the test server; the wait ends at an ACTION_VIEW intent, whose type
        // must be the PDF MIME type.
        bridge.openDoc(server.getBaseUrl() + "/files/manual.pdf");
        assertEquals("application/pdf", nextView().getType());
        bridge.cleanCache();
        // The toast is posted to the main looper, so the looper is idled before reading it.
        ShadowLooper.idleMainLooper();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        // A connected printer is set so the two exit choices can be told apart by whether the
        // connection is kept.
        PrinterManager.getInstance().setConnectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        bridge.jsCallAppParam(JsCallAppType.TYPE_BACK, null);
        // Left button: the dialog closes, the printer stays connected and home keeps running.
        exitDialog().findViewById(R.id.btn_dialog_left).performClick();
        assertNotNull(PrinterManager.getInstance().getConnectDevice());
        assertTrue(!home.isFinishing());
        bridge.jsCallAppParam(JsCallAppType.TYPE_BACK, null);
        // Right button: the printer connection is cleared and home finishes.
        exitDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertNull(PrinterManager.getInstance().getConnectDevice());
        assertTrue(home.isFinishing());
    }

    @Test
    public void bigImagesSwipeFromTheGivenIndexAndATapCloses() throws Exception {
        // Index 1 of three urls; only the first points at a served file, the other two are bare
        // names.
        goodsTab().goBigImage(1, "[\"" + server.getBaseUrl() + "/files/blank.png\",\"b.png\",\"c.png\"]");
        Activity viewer = next();
        assertTrue(viewer instanceof ImageViewPagerActivity);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        Set<String> shown = new HashSet<>();
        // Gathers the indicator of every attached page; after moving to the last item, pages 1 and
        // 2 are attached and read 2/3 and 3/3 (index plus one over the count of three).
        for (int i = 0; i < pager.getChildCount(); i++) shown.add(((TextView) pager.getChildAt(i).findViewById(R.id.indicator)).getText().toString());
        assertTrue(shown.toString(), shown.contains("3/3") && shown.contains("2/3"));
        // A tap on the photo of an attached page finishes the viewer.
        pager.getChildAt(0).findViewById(R.id.photoview).performClick();
        assertTrue(viewer.isFinishing());
    }

    private static View sheet() throws InterruptedException {
        // Waits for the latest popup window to be showing; its content view is the share sheet
        // read by id below.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String qr(View code) throws Exception {
        // Reads the ImageView's bitmap as ARGB ints, binarizes it and decodes it as a QR code;
        // decode throws when no code is found, which fails the test.
        Bitmap b = ((BitmapDrawable) ((ImageView) code).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** The served WeChat SDK's answer here: WeChat is not installed (its signature check fails). */
    private static boolean weChatRefused() {
        // Scans the logs captured under the SDK's tag for a message starting with sendReq failed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            if (item.msg.startsWith("sendReq failed")) return true;
        }
        return false;
    }

    @Test
    public void shareSheetSendsTheLinkAndSavesTheCodeCardToTheGallery() throws Exception {
        JSMethod bridge = goodsTab();
        // Takes the first goods record from the server's shop listing, so the share uses the
        // server's own data.
        JsonObject goods = new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(server.getBaseUrl() + "/v1/shop/goods/noAuth/searchListForShop?company_=1").build()).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("pdList").get(0).getAsJsonObject();
        JSCallAppParams share = new JSCallAppParams();
        // The bridge takes the goods as a JSON string in the message field of JSCallAppParams.
        share.message = goods.toString();
        bridge.jsCallAppParam(JsCallAppType.TYPE_GOODS_SHARE, new Gson().toJson(share));
        View sheet = sheet();
        assertEquals(goods.get("name_").getAsString(), ((TextView) sheet.findViewById(R.id.tv_share_title)).getText().toString());
        assertEquals("0571-88886666", ((TextView) sheet.findViewById(R.id.tv_phone)).getText().toString());

        sheet.findViewById(R.id.ll_share_to_winxin).performClick();
        // The refusal is logged after the click returns, so the log is polled until it appears.
        idleUntil(GoodsTest::weChatRefused);
        assertTrue(weChatRefused());

        ((RadioButton) sheet.findViewById(R.id.rb_share_code)).setChecked(true);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_share_code).getVisibility());
        assertEquals(UrlConstants.WebURLBuyer + "/GoodsDetail?id=" + goods.get("id_").getAsLong(), qr(sheet.findViewById(R.id.iv_code)));
        sheet.findViewById(R.id.tv_save_code).performClick();
        assertEquals("保存二维码成功", ShadowToast.getTextOfLatestToast());
        // Saving inserts into the external images store; the first insert recorded is the one
        // checked.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(home.getContentResolver()).getInsertStatements().get(0).getUri());
        // Saving also dismisses the sheet, so the QQ step has to open it again.
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        bridge.jsCallAppParam(JsCallAppType.TYPE_GOODS_SHARE, new Gson().toJson(share));
        sheet().findViewById(R.id.ll_share_to_qq).performClick();
        idleUntil(() -> "未安装QQ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareServiceAnswersItsCallerThatWeChatTookNothing() throws Exception {
        ShareBean bean = new ShareBean();
        bean.type = ShareBean.Type.TYPE_URL;
        bean.url_ = UrlConstants.WebURLBuyer + "/GoodsDetail?id=1";
        final String[] answer = new String[1];
        // With no WeChat installed, onFailed sets the message checked below; onException leaves
        // answer null, so that path would never end the wait.
        YSSDK.getService(ShareService.class).shareToWXPY(bean, new YRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = "ok";
            }

            @Override
            public void onFailed(int code, String message) {
                answer[0] = message;
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
        idleUntil(() -> answer[0] != null);
        assertEquals("分享失败", answer[0]);
    }
}
