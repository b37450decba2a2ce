/*
 * Tests DeployLightService, which covers three areas. First, lists from the server: scene areas,
 * styles and types, scenes, goods, recent use and a goods share URL. Second, brightness changes
 * applied as colour filters to a scene ImageView and a product StickerView. Third, saving the
 * composed layout as a picture under DCIM, with the storage permission requested first. The views
 * live in a Robolectric Activity and are laid out at 8 by 6 pixels so the saved image's width can
 * be checked.
 */
package com.elrolor.ysdhlibrary.aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.deploylight.DeployLightService;
import com.elrolor.ysdhlibrary.aio.deploylight.DeployLightServiceImp;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneAreaBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneBean;
import com.elrolor.ysdhlibrary.aio.deploylight.ui.StickerView;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPageDataBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class DeployLightServiceTest extends AioTestBase {

    @Test
    public void scenesOfTheCompanyAndRecentlyUsed() throws Exception {
        DeployLightService light = YSSDK.getService(DeployLightService.class);
        aioSignIn("admin");
        // Method references fit Call here because each of these service methods takes only the
        // callback.
        List<ListSceneAreaBean> areas = ok(light::listSceneArea);
        assertEquals("客厅", areas.get(0).getArea_name_());
        assertEquals(2, areas.get(0).getNum_());
        assertEquals("中式", this.<List<ListSceneAreaBean>>ok(light::listSceneStyle).get(1).getStyle_name_());
        assertEquals(2, ok(light::listAllType).size());

        // This query returns 2 scenes, with the 现代 style first.
        ListSceneBean<ListSceneBean.PdListBean> modern = ok(cb -> light.listScene(1, 0, 1, cb));
        assertEquals(2, modern.getTotalResult());
        assertEquals("现代", modern.getPdList().get(0).getStyle_name_());
        // Scene 3 is marked as used, so it heads the recent scenes below. The first argument picks
        // the list: 1 here feeds the recent scenes, and 2 further down feeds the recent goods.
        ok(cb -> light.addRecentlyUse(1, 3, cb));
        ListSceneBean<ListSceneBean.PdListBean> recent = ok(cb -> light.searchRecentlyUseScene(1, cb));
        assertEquals("现代卧室", recent.getPdList().get(0).getName_());
    }

    @Test
    public void goodsListsAndShareUrl() throws Exception {
        DeployLightService light = YSSDK.getService(DeployLightService.class);
        aioSignIn("admin");
        GoodsPageDataBean shoes = ok(cb -> light.searchGoodsList(2, 3, 0, 1, cb));
        assertEquals(2, shoes.getTotalResult());
        ok(cb -> light.addRecentlyUse(2, 8, cb));
        assertEquals("高帮篮球鞋", this.<GoodsPageDataBean>ok(cb -> light.searchRecentlyUseGoodsList(1, cb)).getPdList().get(0).getName_());
        // The share URL is built from the server base, the /pages/goods path, and the goods and
        // product ids as query parameters.
        String url = ok(cb -> light.getGoodsShareUrl(8, 81, cb));
        assertEquals(server.getBaseUrl() + "/pages/goods?id_=8&product_id_=81", url);
    }

    @Test
    public void lightChangeThenSaveThePicture() throws Exception {
        DeployLightService light = YSSDK.getService(DeployLightService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView scene = new ImageView(activity);
        // The helper gives a 4 by 3 bitmap in a single colour; only the colour filter and the
        // saved size are checked.
        scene.setImageBitmap(bitmap(Color.GRAY));
        StickerView product = new StickerView(activity, null);
        product.setImageBitmap(bitmap(Color.RED));
        RelativeLayout layout = new RelativeLayout(activity);
        layout.addView(scene);
        layout.addView(product);
        // Exact 8 by 6 measure specs and layout give the layout a size to draw. The saved file's
        // width is later expected to be 8.
        layout.measure(View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 8, 6);

        // A scene value of 75 yields a gain of 0.5, where gain() reads the red scale of the
        // scene's colour matrix.
        light.changeLight_sences(scene, product, 75);
        assertEquals(0.5f, gain(scene), 1e-6);
        // A product value of 100 scales the sticker by 1.025 and sets its gain to 500/700. It also
        // moves the scene gain from 0.5 to 0.525, so the product setting reaches the scene as
        // well.
        light.changeLight_product(scene, product, 100);
        assertEquals(1.025f, product.getScaleX(), 1e-6);
        assertEquals(500f / 700f, gain(product), 1e-6);
        assertEquals(0.525f, gain(scene), 1e-6);

        // Without WRITE_EXTERNAL_STORAGE the first call only requests it, with request code 100.
        // The call after the grant writes the file.
        light.generateBitmap(layout, activity);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        light.generateBitmap(layout, activity);
        // Exactly one file in DCIM means a single picture was written.
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        assertEquals(8, size.outWidth);
        // The success toast appears asynchronously, so the test waits for it before asserting.
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The Activity overload returns the picture's content URI under the external images
        // collection of the media store.
        assertTrue(light.saveBitmapToLocal(bitmap(Color.BLUE), activity).startsWith("content://media/external/images/"));
    }

    @Test
    public void aFailedSaveClosesTheSavingDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A saving dialog is shown first so the test can check that a failed save closes it.
        LoadingDialog.Build(activity).setContent("正在保存").show();
        // The folder does not exist, so the write fails. The path overload must then toast the
        // failure and dismiss the latest dialog.
        File missing = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "no-such-folder/IMG_1.png");
        new DeployLightServiceImp().saveBitmapToLocal(bitmap(Color.BLUE), missing.getPath());
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Bitmap bitmap(int color) {
        // ARGB_8888 with eraseColor fills all 12 pixels with the one colour.
        Bitmap b = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static float gain(ImageView view) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(m);
        // Element 0 of ColorMatrix's 20-float array scales red, and the tests use it as the
        // filter's gain. The cast assumes a ColorMatrixColorFilter was set on the view.
        return m.getArray()[0];
    }
}
