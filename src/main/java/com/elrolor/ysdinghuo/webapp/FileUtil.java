/*
 * Empty subclass that exposes the base library FileUtil under this package.
 */
package com.elrolor.ysdinghuo.webapp;

public class FileUtil extends com.elrolor.hdbaselibrary.common.utils.FileUtil {
}
