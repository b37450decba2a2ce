/*
 * Saves bitmaps either to the system gallery through MediaStore or as JPEG files in the app's
 * cache directory.
 */
package com.elrolor.yunshllibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        return MediaStore.Images.Media.insertImage(resolver, bitmap, title, description);
    }

    /**
     * quality is the JPEG quality passed to compress. A file of the same name in the cache is
     * overwritten.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap, String fileName, int quality, boolean recycle) {
        File file = new File(context.getCacheDir(), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (IOException e) {
            // On an IOException the result is null and the bitmap is not recycled, even if recycle
            // is true.
            return null;
        }
        if (recycle) {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
