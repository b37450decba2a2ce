/*
 * Makes a 200dp-square QR bitmap through ZxingUtils, and returns a URL with a fixed query suffix
 * appended; the suffix is added even if the URL already has a query.
 */
package com.elrolor.yunshllibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageUtil {

    public static Bitmap Create2DCode(Context context, String content) {
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        return ZxingUtils.createQRImage(content, size, size);
    }

    public static String getImageUrl_200(String url) {
        return url + "?imageView2/2/w/200";
    }
}
