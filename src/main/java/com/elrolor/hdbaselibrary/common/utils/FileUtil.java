/*
 * Keeps one static Activity, set through setActivity, whose external cache directory receives
 * files fetched by downLoadFile. The download runs on RxJava's IO scheduler through OkHttp and
 * reports the local path, or failure, to an OnDownListener on the main thread. deleteFolder
 * removes a file or a whole directory tree depth first.
 */
package com.elrolor.hdbaselibrary.common.utils;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FileUtil {

    private static Activity activity;

    /**
     * Receives the local path and true after a complete write, or null and false for any error,
     * including a non-2xx reply.
     */
    public interface OnDownListener {
        void onResult(String localPath, boolean isSuccess);
    }

    public static void setActivity(Activity activity) {
        FileUtil.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * setActivity must have run first, because the target directory is read from the stored
     * Activity on the calling thread before the work is scheduled. The file is named after the
     * URL's last path segment, so two URLs ending in the same name write to the same file.
     */
    public static void downLoadFile(final String url, final OnDownListener listener) {
        final File dir = activity.getExternalCacheDir();
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File file = new File(dir, Uri.parse(url).getLastPathSegment());
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The sink has its own finally so the file handle is released even when
                    // copying the body fails; the outer finally still closes the response.
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }
                } finally {
                    response.close();
                }
                return file.getPath();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        listener.onResult(path, true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onResult(null, false);
                    }
                });
    }

    public static void deleteFolder(String path) {
        File file = new File(path);
        // Children go before their parent because File.delete fails on a non-empty directory;
        // listFiles returns null for a plain file or a missing path, so a file path just deletes
        // that file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getPath());
            }
        }
        file.delete();
    }
}
