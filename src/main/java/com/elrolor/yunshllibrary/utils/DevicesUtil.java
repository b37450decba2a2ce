/*
 * Reads app and display info: the app's version name from its own package info, null if the
 * package isn't found, and the screen width and height in pixels from the display metrics.
 */
package com.elrolor.yunshllibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DevicesUtil {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
