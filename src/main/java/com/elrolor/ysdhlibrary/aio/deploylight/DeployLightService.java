/*
 * Declares the operations for scenes, goods and photo composition. The query methods return void
 * and hand typed results to a YRequestCallback, with an int page argument for paged lists. The
 * helper methods work directly on an Activity, views or a Bitmap.
 */
package com.elrolor.ysdhlibrary.aio.deploylight;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListAllTypeBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneAreaBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneBean;
import com.elrolor.ysdhlibrary.aio.deploylight.ui.StickerView;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPageDataBean;

import java.util.List;

public interface DeployLightService {
    /**
     * 展厅场景列表
     */
    void listScene(long sceneStyleId, long areaId, int page, YRequestCallback<ListSceneBean<ListSceneBean.PdListBean>> callback);

    /**
     * 搜索最近使用的场景
     */
    void searchRecentlyUseScene(int page, YRequestCallback<ListSceneBean<ListSceneBean.PdListBean>> callback);

    /**
     * 获取所有场景分类
     */
    void listSceneArea(YRequestCallback<List<ListSceneAreaBean>> callback);

    /**
     * 获取所有场景风格
     */
    void listSceneStyle(YRequestCallback<List<ListSceneAreaBean>> callback);

    /**
     * Returns nothing, so a picked image cannot come back as a return value.
     */
    void choiceFromAlbum(final Activity context) ;

    void startCamera(final Activity context);

    /**
     * Takes an image Uri plus the Activity, like the two photo-source methods above.
     */
    void cropPhoto(Uri imgUri, Activity context);

    /**
     * Has the same parameters as changeLight_product; progress is a raw int with no range fixed by
     * this interface.
     */
    void changeLight_sences(ImageView iv_light, StickerView sv_fg, int progress);

    void changeLight_product(ImageView iv_light, StickerView sv_fg, int progress);

    /**
     * Returns void, unlike saveBitmapToLocal, which takes a Bitmap and returns a String.
     */
    void generateBitmap(RelativeLayout rl_view, Activity context);

    String saveBitmapToLocal(Bitmap bmp, Activity context);

    /**
     * 添加最近使用
     */
    void addRecentlyUse(int sysId, long goodsId, YRequestCallback<Object> callback);

    /**
     * 搜索商品列表
     */
    void searchGoodsList(int typeId, int styleId, int brandId, int page, YRequestCallback<GoodsPageDataBean> callback);

    /**
     * 搜索最近使用的商品
     */
    void searchRecentlyUseGoodsList(int page, YRequestCallback<GoodsPageDataBean> callback);

    /**
     * 获取所有商品分类
     */
    void listAllType(YRequestCallback<List<ListAllTypeBean<ListAllTypeBean.TagListBean>>> callback);

    /**
     * 获取商品分享链接
     */
    void getGoodsShareUrl(long goodsId, long erpGoodsId, YRequestCallback<String> callback);
}
