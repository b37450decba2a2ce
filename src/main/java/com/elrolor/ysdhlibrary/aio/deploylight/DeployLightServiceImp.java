/*
 * Implements the deploy-light service in three parts. It sets the brightness of a product sticker
 * and a background scene with color matrices, saves a layout snapshot as a PNG in the public DCIM
 * folder, and starts the camera, album and crop activities. It also wraps a set of backend list
 * and search calls. The brightness state lives in static fields of DeployLightBean, which both
 * light methods share, so a product slider move shifts the background from wherever the scene
 * slider last left it. startCamera stores photoUri, and cropPhoto falls back to it when given no
 * Uri, so capture must come before cropping a captured photo.
 */
package com.elrolor.ysdhlibrary.aio.deploylight;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.DeployLightBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListAllTypeBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneAreaBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneBean;
import com.elrolor.ysdhlibrary.aio.deploylight.ui.StickerView;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPageDataBean;
import com.elrolor.yunshllibrary.permission.MPermission;
import com.elrolor.yunshllibrary.utils.BitmapUtil;
import com.elrolor.yunshllibrary.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DeployLightServiceImp implements DeployLightService {

    /**
     * The request codes 3, 4 and 5 are what the caller's onActivityResult must compare against to
     * tell camera, album and crop results apart.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 3;
    private static final int CHOICE_FROM_ALBUM_REQUEST_CODE = 4;
    private static final int CROP_PHOTO_REQUEST_CODE = 5;
    /**
     * Uri of the last camera capture target; it stays null until startCamera runs and is read by
     * cropPhoto when its input Uri is null.
     */
    private Uri photoUri;


    @Override
    public void changeLight_product(ImageView sences, StickerView staticView, int progress) {
        //用来改变产品明暗度
        ColorMatrix cMatrix_stickView = new ColorMatrix();
        ColorMatrix cMatrix_background = new ColorMatrix();
        // The product scale is progress / 4000; for example, progress 400 gives 400 / 5 / 800 =
        // 0.1.
        DeployLightBean.scale = progress / 5f / 800f;
        Float scaleTemp = ((progress - (float) staticView.getLastScale()) / 5f) / 800f;
        //改变产品大小
        staticView.setScale(DeployLightBean.scale);
        // Stores the raw progress, not the scale, so the next call's delta is computed in slider
        // units.
        staticView.setLastScale(progress);

        //改变产品明暗度
        float a_product = ((float) progress + 400f) / 700f;
        // A 4x5 color matrix that multiplies R, G and B by the gain, keeps alpha as is and adds no
        // offset.
        float[] array = {a_product, 0, 0, 0, 0, 0, a_product, 0, 0, 0, 0, 0, a_product, 0, 0, 0, 0, 0, 1, 0};
        cMatrix_stickView.set(array);

        //改变背景明暗度
        DeployLightBean.scale_sences = DeployLightBean.scale_sences + scaleTemp;
        float[] array2 = {DeployLightBean.scale_sences, 0, 0, 0, 0, 0, DeployLightBean.scale_sences, 0, 0, 0, 0, 0, DeployLightBean.scale_sences, 0, 0, 0, 0, 0, 1, 0};

        cMatrix_background.set(array2);

        if (staticView != null) {
            // Inverts the changeLight_sences mapping to recover a scene slider position; for
            // example, scale_sences 0.5 gives 0.5 * 400 - 125 = 75.
            DeployLightBean.brightness_sences = (int) (DeployLightBean.scale_sences * 400f) - 125;
            LogUtils.d("========", DeployLightBean.scale + "     " + progress + "      "
                    + staticView.getLastScale() + "    " + DeployLightBean.scale_sences + "    " +
                    DeployLightBean.brightness_sences);
            staticView.setScale(cMatrix_stickView);
        }
        if (sences != null) {
            sences.setColorFilter(new ColorMatrixColorFilter(
                    cMatrix_background));
        }
    }

    @Override
    public void changeLight_sences(ImageView sences, StickerView staticView, int progress) {
        //用来改变背景明暗度
        ColorMatrix cMatrix = new ColorMatrix();

        // Maps the slider to a gain, so progress 275 gives 1.0 and progress 0 gives 0.3125. It
        // overwrites the accumulated value, so later product moves start from here.
        DeployLightBean.scale_sences = ((float) progress + 125f) / 400f;

        float[] array = {DeployLightBean.scale_sences, 0, 0, 0, 0, 0, DeployLightBean.scale_sences, 0, 0, 0,
                0, 0, DeployLightBean.scale_sences, 0, 0, 0, 0, 0, 1, 0};

        cMatrix.set(array);

        if (sences != null) {
            sences.setColorFilter(new ColorMatrixColorFilter(
                    cMatrix));
        }
    }

    @Override
    public String saveBitmapToLocal(Bitmap bm, Activity activity){
        // Inserts the bitmap into the media store through BitmapUtil with an empty title and
        // description, and returns the resulting path.
        ContentResolver contentResolver = activity.getContentResolver();
        String retPath = BitmapUtil.insertImage(contentResolver, bm, "", "");
        if (retPath != null) {
            // After a 1.5 second delay on the io scheduler, the loading dialog is dismissed and a
            // success toast is shown back on the main thread.
            Observable.timer(1500, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            LoadingDialog.dismissDialog();
                            ToastManager.getInstance().showToast("保存成功");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });

        }
        return retPath;
    }

    /**
     * Writes the bitmap as a PNG to the given path. The quality of 100 does not matter here
     * because PNG is lossless. It returns the absolute path, or null when opening or writing the
     * file fails.
     */
    public String saveBitmapToLocal(Bitmap bm, String filepath) {

        String retPath = null;
        try {
            File file = new File(filepath);
            FileOutputStream fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The path is set only after the stream closes without an exception, so callers can
            // treat a non-null result as a written file.
            retPath = file.getAbsolutePath();
            Observable.timer(1500, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            LoadingDialog.dismissDialog();
                            ToastManager.getInstance().showToast("保存成功");
                        }
                    });
        } catch (FileNotFoundException e) {
            // On failure the dialog is dismissed at once, without the delay used on success.
            LoadingDialog.dismissDialog();
            ToastManager.getInstance().showToast("保存失败");
            e.printStackTrace();
        }catch (IOException e) {
            LoadingDialog.dismissDialog();
            ToastManager.getInstance().showToast("保存失败");
            e.printStackTrace();
        }

        return retPath;
    }

    @Override
    public void generateBitmap(final RelativeLayout mContentRootView, final Activity activity) {
        // Without write permission it only asks for it and returns, so nothing is saved on this
        // call and the caller must trigger the save again once permission is granted.
        if (!MPermission.havePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MPermission.with(activity).addRequestCode(DeployLightBean.WRITE_REQUEST_CODE).permissions(DeployLightBean.WRITE_PERMISSIONS).request();
            return;
        }

        // The dialog shown here is dismissed by saveBitmapToLocal, after the delay on success or
        // at once on failure.
        LoadingDialog.Build(activity).setContent("正在保存").show();

        Bitmap bitmap = null;
        try{
            // The bitmap takes the view's current size, so the layout must already be measured.
            // Bitmap.createBitmap throws IllegalArgumentException when the width or height is
            // zero.
            bitmap = Bitmap.createBitmap(mContentRootView.getWidth(),mContentRootView.getHeight(),Bitmap.Config.ARGB_8888);
        }catch(OutOfMemoryError e){
            // After an OutOfMemoryError it asks for garbage collection and finalization, then
            // tries the same allocation again in a loop.
            while(bitmap == null){
                System.gc();
                System.runFinalization();
                bitmap = Bitmap.createBitmap(mContentRootView.getWidth(),mContentRootView.getHeight(),Bitmap.Config.ARGB_8888);
            }
        }
        Canvas canvas = new Canvas(bitmap);

        // Renders the whole view tree into the bitmap, so the snapshot includes the color filters
        // applied by the light methods.
        mContentRootView.draw(canvas);

        // Each snapshot gets a distinct name, IMG_ plus the current milliseconds plus .png, inside
        // the public DCIM directory.
        String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/IMG_" + System.currentTimeMillis() + ".png";
        saveBitmapToLocal(bitmap,filepath);
    }

    @Override
    public void startCamera(Activity activity) {
        // A single fixed file, image.jpg, in the external cache dir is reused for every capture.
        // It is deleted and created again so the camera always writes into a fresh empty file.
        File photoFile = new File(activity.getExternalCacheDir(), "image.jpg");
        try {
            if (photoFile.exists()) {
                photoFile.delete();
            }
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This authority must match a FileProvider declared in the host app's manifest, or
        // getUriForFile throws IllegalArgumentException.
        String AUTHORITY = YSLibrary.getLibrary().getContext().getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(activity, AUTHORITY, photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size image to photoUri instead of returning
        // only a thumbnail in the result Intent.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(takePhotoIntent, TAKE_PHOTO_REQUEST_CODE);
    }

    @Override
    public void choiceFromAlbum(Activity ac) {
        Intent choiceFromAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any image MIME type, and the chosen item's Uri comes back in the result Intent
        // under request code 4.
        choiceFromAlbumIntent.setType("image/*");
        ac.startActivityForResult(choiceFromAlbumIntent, CHOICE_FROM_ALBUM_REQUEST_CODE);
    }

    @Override
    public void cropPhoto(Uri inputUri, Activity ac) {
        Intent cropPhotoIntent = new Intent("com.android.camera.action.CROP");
        // A null input means cropping the last camera capture held in photoUri.
        if (inputUri == null) {
            cropPhotoIntent.setDataAndType(photoUri, "image/*");
        } else {
            cropPhotoIntent.setDataAndType(inputUri, "image/*");
        }
        cropPhotoIntent.putExtra("crop", "true");
        // aspectX is put as a double and aspectY as an int, and the requested output size is 1920
        // by 1080.
        cropPhotoIntent.putExtra("aspectX", 1.7);
        cropPhotoIntent.putExtra("aspectY", 1);
        cropPhotoIntent.putExtra("outputX", 1920);
        cropPhotoIntent.putExtra("outputY", 1080);
        // Grants read access on the data Uri so the crop activity can open a content Uri from
        // FileProvider or the album.
        cropPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The cropped image goes to a fixed file path, so every crop overwrites the previous
        // result.
        Uri photoOutputUri = Uri.parse("file:////sdcard/image_output.jpg");
        cropPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        ac.startActivityForResult(cropPhotoIntent, CROP_PHOTO_REQUEST_CODE);
    }

    @Override
    public void listSceneArea(final YRequestCallback<List<ListSceneAreaBean>> yRequestCallback) {
        // The company id is sent as a String here.
        Network.getApi(IYSDingHuoAioAPI.class).listSceneArea(String.valueOf(YSSDK.COMPANY_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<ListSceneAreaBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<ListSceneAreaBean>> listSceneAreaBeanElroLorResult) {
                        // A result that arrives but is not successful reaches onFailed with code 0
                        // and the server message, while transport errors go to ElroLorAction.
                        if (listSceneAreaBeanElroLorResult.isSuccess())
                            yRequestCallback.onSuccess(listSceneAreaBeanElroLorResult.data);
                        else
                            yRequestCallback.onFailed(0, listSceneAreaBeanElroLorResult.message);
                    }
                }, new ElroLorAction(yRequestCallback));
    }

    @Override
    public void listScene(long style_, long area_, int currentPage, final YRequestCallback<ListSceneBean<ListSceneBean.PdListBean>> yRequestCallback) {
        // Here the company id is passed as it is, not converted to a String as in listSceneArea,
        // together with the style and area filters and the page number.
        Network.getApi(IYSDingHuoAioAPI.class).listScene(style_, area_, currentPage, YSSDK.COMPANY_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<ListSceneBean<ListSceneBean.PdListBean>>>() {
                    @Override
                    public void call(ElroLorResult<ListSceneBean<ListSceneBean.PdListBean>> listSceneAreaBeanElroLorResult) {
                        if (listSceneAreaBeanElroLorResult.isSuccess())
                            yRequestCallback.onSuccess(listSceneAreaBeanElroLorResult.data);
                        else
                            yRequestCallback.onFailed(0, listSceneAreaBeanElroLorResult.message);
                    }
                }, new ElroLorAction(yRequestCallback));
    }

    @Override
    public void listSceneStyle(final YRequestCallback<List<ListSceneAreaBean>> yRequestCallback) {
        // Uses the same success and failure routing as listSceneArea, with the company id sent as
        // a String.
        Network.getApi(IYSDingHuoAioAPI.class).listSceneStyle(String.valueOf(YSSDK.COMPANY_ID))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<ListSceneAreaBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<ListSceneAreaBean>> listSceneAreaBeanElroLorResult) {
                        if (listSceneAreaBeanElroLorResult.isSuccess())
                            yRequestCallback.onSuccess(listSceneAreaBeanElroLorResult.data);
                        else
                            yRequestCallback.onFailed(0, listSceneAreaBeanElroLorResult.message);
                    }
                }, new ElroLorAction(yRequestCallback));
    }

    @Override
    public void listAllType(final YRequestCallback<List<ListAllTypeBean<ListAllTypeBean.TagListBean>>> yRequestCallback) {
        // The API method is called lisstAllType, and it returns type groups that each carry their
        // tag list.
        Network.getApi(IYSDingHuoAioAPI.class).lisstAllType(String.valueOf(YSSDK.COMPANY_ID))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<ListAllTypeBean<ListAllTypeBean.TagListBean>>>>() {
                    @Override
                    public void call(ElroLorResult<List<ListAllTypeBean<ListAllTypeBean.TagListBean>>> listElroLorResult) {
                        if (listElroLorResult.isSuccess())
                            yRequestCallback.onSuccess(listElroLorResult.data);
                        else
                            yRequestCallback.onFailed(0, listElroLorResult.message);
                    }
                }, new ElroLorAction(yRequestCallback));
    }

    @Override
    public void searchGoodsList(int type_ids_, int style_ids_, int brand_id_, int currentPage, final YRequestCallback<GoodsPageDataBean> yRequestCallback) {
        // Filters goods by type, style and brand ids plus the company id, one page at a time.
        Network.getApi(IYSDingHuoAioAPI.class).searchGoodsList(type_ids_, style_ids_, brand_id_, currentPage, YSSDK.COMPANY_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsPageDataBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsPageDataBean> listElroLorResult) {
                        if (listElroLorResult.isSuccess())
                            yRequestCallback.onSuccess(listElroLorResult.data);
                        else
                            yRequestCallback.onFailed(0, listElroLorResult.message);
                    }
                }, new ElroLorAction(yRequestCallback));
    }

    @Override
    public void searchRecentlyUseGoodsList(int currentPage, final YRequestCallback<GoodsPageDataBean> yRequestCallback) {
        // Unlike searchGoodsList, this call sends no company id, only the page number.
        Network.getApi(IYSDingHuoAioAPI.class).searchRecentlyUseGoodsList(currentPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsPageDataBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsPageDataBean> searchGoodsListBeanElroLorResult) {
                        if (searchGoodsListBeanElroLorResult.isSuccess())
                            yRequestCallback.onSuccess(searchGoodsListBeanElroLorResult.data);
                        else
                            yRequestCallback.onFailed(0, searchGoodsListBeanElroLorResult.message);
                    }
                }, new ElroLorAction(yRequestCallback));
    }

    @Override
    public void searchRecentlyUseScene(int currentPage, final YRequestCallback<ListSceneBean<ListSceneBean.PdListBean>> yRequestCallback) {
        // Pages through recently used scenes, delivering the same ListSceneBean shape as
        // listScene.
        Network.getApi(IYSDingHuoAioAPI.class).searchRecentlyUseScene(currentPage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<ListSceneBean<ListSceneBean.PdListBean>>>() {
                    @Override
                    public void call(ElroLorResult<ListSceneBean<ListSceneBean.PdListBean>> listElroLorResult) {
                        if (listElroLorResult.isSuccess())
                            yRequestCallback.onSuccess(listElroLorResult.data);
                        else
                            yRequestCallback.onFailed(0, listElroLorResult.message);
                    }
                }, new ElroLorAction(yRequestCallback));
    }

    @Override
    public void addRecentlyUse(int type_, long fk_, final YRequestCallback<Object> yRequestCallback) {
        // Records a recently used item, where type_ tells the kind and fk_ is its key.
        Network.getApi(IYSDingHuoAioAPI.class).addRecentlyUse(type_, fk_)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> objectElroLorResult) {
                        // On success the whole result object is passed to onSuccess, not its data
                        // field as in the other calls.
                        if (objectElroLorResult.isSuccess())
                            yRequestCallback.onSuccess(objectElroLorResult);
                        else
                            yRequestCallback.onFailed(0, objectElroLorResult.message);
                    }
                }, new ElroLorAction(yRequestCallback));
    }

    @Override
    public void getGoodsShareUrl(long id_, long product_id_, final YRequestCallback<String> yRequestCallback) {
        // On success the callback receives the share link as a plain String taken from the
        // result's data.
        Network.getApi(IYSDingHuoAioAPI.class).getGoodsShareUrl(id_, product_id_)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<String>>() {
                    @Override
                    public void call(ElroLorResult<String> objectElroLorResult) {
                        if (objectElroLorResult.isSuccess())
                            yRequestCallback.onSuccess(objectElroLorResult.data);
                        else
                            yRequestCallback.onFailed(0, objectElroLorResult.message);
                    }
                }, new ElroLorAction(yRequestCallback));
    }
}
