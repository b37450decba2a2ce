/*
 * Checks ROM and manufacturer build strings for two vendor ROMs.
 */
package com.elrolor.hdbaselibrary.common.toast;

import android.os.Build;

public class OsInfoUtil {

    public static boolean checkIsMeizuRom() {
        return Build.DISPLAY != null && Build.DISPLAY.contains("Flyme");
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
