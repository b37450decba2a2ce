/*
 * Static logging helpers that forward to android.util.Log at debug, error, info and warn levels,
 * and drop any message that TextUtil reports as empty. The single-argument overloads log under the
 * fixed library tag.
 */
package com.elrolor.yunshllibrary.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Because this constant is true, every non-empty message is logged; setting it to false
     * silences every method.
     */
    private static final boolean DEBUG = true;

    private static final String TAG = "ElroLorLibrary";

    /**
     * The TAG parameter shadows the class constant, so the two-argument overloads log under the
     * caller's own tag.
     */
    public static void d(String TAG,String content)
    {
        if (!TextUtil.isNotEmpty(content)) return;
        if (DEBUG)
        {
            Log.d(TAG, content);
        }
    }
    public static void e(String TAG,String content)
    {
        if (!TextUtil.isNotEmpty(content)) return;
        if (DEBUG)
        {
            Log.e(TAG, content);
        }
    }
    public static void i(String TAG,String content)
    {
        if (!TextUtil.isNotEmpty(content)) return;
        if (DEBUG)
        {
            Log.i(TAG, content);
        }
    }

    public static void i(String content)
    {
        if (!TextUtil.isNotEmpty(content)) return;
        if (DEBUG)
        {
            Log.i(TAG, content);
        }
    }
    public static void w(String TAG,String content)
    {
        if (!TextUtil.isNotEmpty(content)) return;
        if (DEBUG)
        {
            Log.w(TAG, content);
        }
    }

    public static void w(String content)
    {
        if (!TextUtil.isNotEmpty(content)) return;
        if (DEBUG)
        {
            Log.w(TAG, content);
        }
    }
}
