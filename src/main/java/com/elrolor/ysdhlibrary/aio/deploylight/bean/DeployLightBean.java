/*
 * Shared static values: a request code with its storage-write permission array, plus scale and
 * brightness numbers that any code can overwrite.
 */
package com.elrolor.ysdhlibrary.aio.deploylight.bean;

import android.Manifest;

public class DeployLightBean {
    public static final int WRITE_REQUEST_CODE = 100;
    public static float scale = 0f;
    public static float scale_sences = 1f;
    public static int brightness_sences = 250;
    public static final String[] WRITE_PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
