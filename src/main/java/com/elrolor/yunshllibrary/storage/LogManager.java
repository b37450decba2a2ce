/*
 * Singleton that only forwards warnings to LogUtils.w with the same tag and message.
 */
package com.elrolor.yunshllibrary.storage;

import com.elrolor.yunshllibrary.utils.LogUtils;

public class LogManager {

    private static LogManager instance = new LogManager();

    public static LogManager getInstance() {
        return instance;
    }

    public void w(String tag, String msg) {
        LogUtils.w(tag, msg);
    }
}
