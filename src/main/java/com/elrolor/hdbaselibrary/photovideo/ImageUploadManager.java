/*
 * Uploads a batch of local image or video files to Qiniu cloud storage one at a time and reports
 * each item's progress and the final list of URLs to an OnAllComplete listener. A batch starts in
 * startUpload, which resets the shared state. uploadTheFirstImage then handles one index: it
 * passes remote http(s) URLs through, skips oversize files, and compresses large non-type-2 images
 * before uploadImage fetches an upload token and uploadToQiniu sends the file. Each outcome of an
 * item leads to uploadNext, which advances the shared mCurrentIndex until the list is exhausted,
 * then hands the collected URLs to onAllComplete and deletes temporary compressed copies. Items
 * never upload in parallel, so the result list keeps input order.
 */
package com.elrolor.hdbaselibrary.photovideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.common.IBaseApi;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.common.entity.BaseUrlBean;
import com.elrolor.hdbaselibrary.common.entity.ConfigBean;
import com.elrolor.hdbaselibrary.common.utils.FileUtil;
import com.elrolor.hdbaselibrary.image_select.utils.BitmapUtil;
import com.elrolor.hdbaselibrary.photovideo.bean.UploadFileBean;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.utils.TimeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ImageUploadManager {

    private static final String TAG = "YunUploadManger";

    private ImageUploadManager() {
    }

    /**
     * Each call builds a separate manager, so the batch state held in the fields below belongs to
     * one caller.
     */
    public static synchronized ImageUploadManager newInstance() {
        return new ImageUploadManager();
    }

    /**
     * Failure code passed to onUploadFail when a local file exceeds the size limit in
     * uploadTheFirstImage; token and compression failures use -9998 instead.
     */
    private static final int TO_LARGH_FILE = -9999;

    private YRequestCallback yRequestCallback;

    /**
     * Replaceable through setmUploadListener and nulled by stopUpload, after which every callback
     * site skips its call.
     */
    public OnAllComplete mUploadListener;

    /**
     * URLs that ended up in the result, in completion order, which equals input order because
     * items run one after another; cleared at each batch start and turned into BaseUrlBean objects
     * by change.
     */
    private List<String> paths = new ArrayList<>();
    private UploadManager uploadManager;

    /**
     * Holds the caller's list itself rather than a copy; stopUpload sets it to null, which
     * uploadNext treats as the end of the batch.
     */
    private List<UploadFileBean> mdatas = new ArrayList<>();

    /**
     * Temporary compressed files written by getCompressedImageFile, removed by deleteFile when a
     * batch finishes with a listener set.
     */
    private List<String> needToRemovePhths = new ArrayList<>();

    /**
     * Pending upload-token requests; unSub cancels and clears them at batch start and on stop.
     */
    private List<Subscription> subscriptions = new ArrayList<>();


    public interface OnAllComplete {

        void onError(Throwable error);

        void onStart(int index);

        void onUploading(int index, double process);

        /**
         * res is TO_LARGH_FILE, -9998 for a token or compression failure, or the Qiniu response
         * status code.
         */
        void onUploadFail(int index, int res);

        void onComplete(int index, String path);

        /**
         * Receives null for an empty batch or after stopUpload; otherwise one bean per collected
         * URL, which may be an empty list.
         */
        void onAllComplete(List<BaseUrlBean> paths);
    }

    {
        // Built once per manager with a fixed upload host from UrlConstants, so every put goes to
        // that host.
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{UrlConstants.QINIU_UP_HOST})).build());
    }

    /**
     * 对上传图片进一步封装 如果路径是网络路径 就不压缩不上传 直接返回原网络url 传本地路径 返回上传成功的网络url
     */
    public void startUpload(String path, OnAllComplete uploadListener) {
        List<UploadFileBean> datas = new ArrayList<>();
        // Type 1 takes the compression path in uploadTheFirstImage, since only type 2 skips it,
        // unless the path is already an http(s) URL.
        datas.add(new UploadFileBean(1, path));
        startUpload(datas, uploadListener);
    }

    private void startUpload(List<UploadFileBean> path, YRequestCallback callback, OnAllComplete uploadListener) {
        this.yRequestCallback = callback;

        // Network is checked first, so an offline device gets onError even for an empty list, and
        // no state is reset.
        if (!isNetworkConnected(YSContext.getLibrary().getContext())) {
            if (uploadListener != null) {
                uploadListener.onError(new ConnectException("没有网络!"));
            }
            return;
        }
        if (path == null || path.size() == 0) {
            if (uploadListener != null) {
                uploadListener.onAllComplete(null);
            }
            return;
        }
        // Cancelling token requests from an earlier batch keeps their late responses from starting
        // uploads that would mix into this batch.
        unSub();
        setmUploadListener(uploadListener);
        // State must be reset before index 0 runs because uploadTheFirstImage and the completion
        // handlers read mdatas and paths directly.
        mdatas = path;
        num = 0;
        paths.clear();
        if (mdatas.size() > 0) {
            uploadTheFirstImage(0);
        }
    }

    public void startUpload(List<UploadFileBean> path, OnAllComplete uploadListener) {
        startUpload(path, null, uploadListener);
    }

    /**
     * 停止 上传
     */
    public void stopUpload() {
        // Only pending token requests are cancelled; a Qiniu put already running still finishes,
        // and its uploadNext then sees null mdatas and a null listener and does nothing further.
        unSub();
        mdatas = null;
        mUploadListener = null;
    }

    private boolean isCalcelUpload;
    private int mCurrentIndex;
    private int num;
    private int quality = 100;

    /**
     * Handles one index; each branch leads to uploadNext, either directly or through the
     * asynchronous token and upload callbacks, which keeps the batch moving.
     */
    private void uploadTheFirstImage(int index) {
        mCurrentIndex = index;
        if (mUploadListener != null) {
            mUploadListener.onStart(mCurrentIndex);
        }

        //判断是否为上传成功的以http://开始的url
        if (TextUtil.isNotEmpty(mdatas.get(index).getPath()) &&
                (mdatas.get(index).getPath().startsWith("http://") || mdatas.get(index).getPath().startsWith("https://"))) {
            // A remote URL is passed through untouched and counts as a result.
            paths.add(mdatas.get(index).getPath());
            if (mUploadListener != null) {
                mUploadListener.onComplete(index, mdatas.get(index).getPath());
            }
            uploadNext(mCurrentIndex);
            return;
        }

        File file = new File(mdatas.get(index).getPath());

        // 文件过大则跳过
        if (file.exists()) {
            // Only existing files are measured; a missing path skips this limit, and
            // getCompressedImageFile later returns it unchanged.
            if (file.length() > 24657920) {
                if (mUploadListener != null) {
                    mUploadListener.onUploadFail(index, TO_LARGH_FILE);
                }
                uploadNext(mCurrentIndex);
                return;
            }
        }
        try {
            // Type 2 is uploaded as the original file; the .mp4 check in uploadImage decides its
            // remote name.
            if (mdatas.get(index).getType() == 2) {
                LogUtils.w(TAG, "uploadTheFirstImage : " + file.getAbsolutePath());
                uploadImage(file.getAbsolutePath(), index);
                return;
            }
            File compressedFile = getCompressedImageFile(file);
            LogUtils.w(TAG, "uploadTheFirstImage : " + compressedFile.getAbsolutePath());
            uploadImage(compressedFile.getAbsolutePath(), index);
        } catch (Exception e) {
            // Any exception while compressing or starting the token request reports -9998 and
            // moves on instead of ending the batch.
            mUploadListener.onUploadFail(index, -9998);
            e.printStackTrace();
            uploadNext(mCurrentIndex);
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * the active network's availability.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Only files over 1 MiB are rewritten. Example: a photo 3200 px wide is scaled by 1600/3200 =
     * 0.5 to 1600 px, JPEG-compressed toward 1 MiB and saved under "<name>_compress". A photo 1200
     * px wide skips scaling and is only quality-compressed. Null input gives null, and a missing
     * file is returned as is.
     */
    public File getCompressedImageFile(File file) {
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return file;
        }
        if (file.length() > 1048576) {
            Bitmap bitmap = decodeBitmap(file.getAbsolutePath());
            float scale;
            Bitmap newBitmap;
            if (bitmap != null && bitmap.getWidth() > 1600) {
                scale = (float) (1600.0 / bitmap.getWidth());
                LogUtils.w("scale is " + scale);
                newBitmap = comp(bitmap, scale);
                newBitmap = getQualityCompressBitmap(newBitmap);
                // Saving must follow getQualityCompressBitmap because it reads the quality field
                // that call just set.
                String compressPath = BitmapUtil.saveBitmapToFile(YSContext.getLibrary().getContext(), newBitmap, file.getName() + "_compress", quality, false);
                this.needToRemovePhths.add(compressPath);
                file = new File(compressPath);
            } else {
                newBitmap = getQualityCompressBitmap(bitmap);
                String compressPath = BitmapUtil.saveBitmapToFile(YSContext.getLibrary().getContext(), newBitmap, file.getName() + "_compress", quality, false);
                this.needToRemovePhths.add(compressPath);
                file = new File(compressPath);
                return file;
            }
        }
        return file;
    }

    /**
     * Tries a full-size decode first and falls back to subsampled decoding only on
     * OutOfMemoryError.
     */
    public Bitmap decodeBitmap(String imageFilePath) {
        Bitmap bitmap = null;
        try {
            //按正常尺度尝试解析图片
            bitmap = BitmapFactory.decodeFile(imageFilePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            //如果失败，进行多次按二次幂压缩尝试获取bitmap
            bitmap = decodeSampledBitmap(imageFilePath, 2);
        }
        return bitmap;
    }

    /**
     * Each OutOfMemoryError retries with sampleSize raised by one (2, 3, 4, ...), and the
     * recursion stops at the first decode that does not run out of memory.
     */
    private Bitmap decodeSampledBitmap(String imageFilePath, int sampleSize) {
        Bitmap bitmap = null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;//先按一半进行压缩
        try {
            bitmap = BitmapFactory.decodeFile(imageFilePath, opts);
        } catch (OutOfMemoryError e) {
            //压缩一半后解析依然失败，则继续压缩
            bitmap = decodeSampledBitmap(imageFilePath, sampleSize + 1);
        }
        return bitmap;
    }

    /**
     * Trace: if the 100-quality encode is already within 1 MiB, the loop is skipped, leaving
     * options 95 and quality 100. Otherwise it encodes at 95, 90, ... and stops at the first
     * result within 1 MiB, or after trying 45 when options drops to 40. quality = options + 5 is
     * the last quality actually used; stopping after 80 gives 75 + 5 = 80. The returned bitmap is
     * decoded back from those JPEG bytes.
     */
    private Bitmap getQualityCompressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 95;
        //质量压缩到1M之内
        while (baos.toByteArray().length > 1 * 1024 * 1024) {
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 5;//每次都减少5
            if (options <= 40) {
                break;
            }
        }
        quality = options + 5;//最后一次压缩所用的质量，保存时沿用
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    /**
     * @param f 缩放的倍数
     */
    private Bitmap comp(Bitmap bitmap, float f) {
        Bitmap afterBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postScale(f, f); // 长和宽放大缩小的比例
        // Scales both axes by f with filtering; f = 0.5 turns a 3200x2400 bitmap into 1600x1200.
        afterBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        LogUtils.w("afterBitmap size :" + afterBitmap.getWidth() + "==" + afterBitmap.getHeight());
        return afterBitmap;
    }

    /**
     * Skips compression and size checks. The token is fetched on an IO thread and handled on the
     * main thread, and the subscription is kept so unSub can cancel it before the response
     * arrives.
     */
    public void uploadImage(String path, int currentIndex) {
        isCalcelUpload = false;


        subscriptions.add(Network.getApi(IBaseApi.class).getUploadToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<ConfigBean>>() {
                    @Override
                    public void call(ElroLorResult<ConfigBean> bean) {
                        // Only status 1 with data counts as a token; any other reply, like a
                        // request error, reports -9998 for this index and advances.
                        if (bean != null && bean.status == 1 && bean.data != null) {
                            ConfigBean config = bean.data;
                            String token = config.getToken();
                            String url = config.getUrl();
                            LogUtils.w(TAG, "获取token");
                            LogUtils.w(TAG, "待上传文件:" + path);
                            File file = new File(path);
                            String fileName = file.getName();
                            String name;
                            // Any file name containing ".mp4" gets a video key; everything else,
                            // including JPEG files, gets a .png key.
                            if (fileName != null && fileName.contains(".mp4")) {
                                name = "elrolorVideo_" +
                                        TimeUtil.getTickName() + ".mp4";
                            } else {
                                name = "elrolorImage_" +
                                        TimeUtil.getTickName() + ".png";
                            }
                            // The URL reported to the listener is the token response's base url
                            // joined with "/" and the generated key, so base B and key K give
                            // "B/K"; it is assembled locally, not read from the Qiniu response.
                            String newUrl = url + "/" + name;
                            LogUtils.w(TAG, "upload net path:" + newUrl);
                            LogUtils.w(TAG, newUrl);

                            uploadToQiniu(token, path, name, currentIndex, newUrl);
                        } else {
                            if (ImageUploadManager.this.mUploadListener != null) {
                                ImageUploadManager.this.mUploadListener.onUploadFail(currentIndex, -9998);
                            }
                            uploadNext(currentIndex);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (ImageUploadManager.this.mUploadListener != null) {
                            ImageUploadManager.this.mUploadListener.onUploadFail(currentIndex, -9998);
                        }
                        uploadNext(currentIndex);
                    }
                }));

    }

    /**
     * 上传下一张
     */
    private void uploadNext(int currentIndex) {
        // Advances the shared index before checking the list, so a null mdatas left by stopUpload
        // ends the batch with onAllComplete(null).
        mCurrentIndex = currentIndex + 1;
        if (mdatas == null) {
            if (mUploadListener != null) {
                mUploadListener.onAllComplete(null);
            }
            return;
        }
        if (mdatas.size() > mCurrentIndex) {
            uploadTheFirstImage(mCurrentIndex);
        } else {
            // Finishing needs a listener: without one, neither the result list is built nor the
            // temporary files are deleted.
            if (mUploadListener != null) {
                mUploadListener.onAllComplete(change());
                deleteFile();
            }
        }
    }

    /**
     * data is the local file path and name the storage key; the completion handler calls
     * uploadNext whatever the result.
     */
    private void uploadToQiniu(final String token, String data, String name, final int currentIndex, final String url) {
        LogUtils.w(TAG, " uploadToQiniu path:" + data);
        uploadManager.put(data, name, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        LogUtils.w(TAG, " complete isOK:" + info.isOK() + "===error : " + info.error);

                        if (info != null && info.isOK()) {
                            paths.add(url);
                            if (mUploadListener != null) {
                                mUploadListener.onComplete(currentIndex, url);
                            }
                        } else if (info.statusCode == 614) {
                            //上传有重复 并跳转到下一张
                            if (mUploadListener != null) {
                                // Reported as complete, yet the URL is not added to paths, so it
                                // does not appear in the onAllComplete list.
                                mUploadListener.onComplete(currentIndex, url);
                            }
                        } else {
                            if (mUploadListener != null) {
                                mUploadListener.onUploadFail(currentIndex, info.statusCode);
                            }
                        }
                        uploadNext(currentIndex);

                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            // percent comes from the Qiniu progress handler and is forwarded
                            // unchanged with this item's index.
                            @Override
                            public void progress(String key, double percent) {
                                if (mUploadListener != null) {
                                    mUploadListener.onUploading(currentIndex, percent);
                                }
                            }
                        }, new UpCancellationSignal() {
                    // Never signals cancellation, so a started put always runs to completion.
                    @Override
                    public boolean isCancelled() {
                        return false;
                    }
                }));
    }

    /**
     * Deletes each recorded compressed path through FileUtil.deleteFolder.
     */
    private void deleteFile() {
        if (needToRemovePhths != null && needToRemovePhths.size() > 0) {
            for (String path : needToRemovePhths) {
                FileUtil.deleteFolder(path);
            }
        }
    }


    public void setmUploadListener(OnAllComplete listener) {
        this.mUploadListener = listener;
    }

    /**
     * Adapter for batch callers that leaves only onError and onAllComplete to implement.
     */
    public static abstract class BaseCompleteCallBack implements OnAllComplete {

        @Override
        public void onUploading(int index, double process) {

        }

        @Override
        public void onComplete(int index, String path) {

        }

        @Override
        public void onUploadFail(int index, int what) {

        }

        @Override
        public void onStart(int index) {

        }
    }

    /**
     * Adapter for per-item callers that leaves onError, onUploadFail and onComplete to implement.
     */
    public static abstract class SingleCallBack implements OnAllComplete {

        @Override
        public void onAllComplete(List<BaseUrlBean> paths) {

        }

        @Override
        public void onUploading(int index, double process) {

        }

        @Override
        public void onStart(int index) {

        }
    }

    /**
     * Wraps each collected URL in a BaseUrlBean in the same order; returns an empty list, never
     * null, when nothing was collected.
     */
    private List<BaseUrlBean> change() {
        List<BaseUrlBean> list = new ArrayList<>();
        if (paths == null || paths.size() <= 0) {
            return list;
        }
        for (int i = 0; i < paths.size(); i++) {
            list.add(getUrls(paths.get(i)));
        }

        return list;
    }

    private BaseUrlBean getUrls(String s) {
        BaseUrlBean urlBean = new BaseUrlBean();
        urlBean.setUrl_(s);

        return urlBean;
    }

    /**
     * Unsubscribes each request still pending and empties the list, so repeated calls do no harm.
     */
    private void unSub() {
        if (subscriptions != null) {
            for (Subscription sb : subscriptions) {
                if (!sb.isUnsubscribed()) {
                    sb.unsubscribe();
                }
            }
            subscriptions.clear();
        }
    }
}
