/*
 * Re-exposes the library BitmapUtil under this package with no changes.
 */
package com.elrolor.hdbaselibrary.image_select.utils;

public class BitmapUtil extends com.elrolor.yunshllibrary.utils.BitmapUtil {
}
