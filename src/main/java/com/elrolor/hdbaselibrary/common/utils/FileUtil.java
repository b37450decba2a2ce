package com.elrolor.hdbaselibrary.common.utils;

import java.io.File;

public class FileUtil {

    public static void deleteFolder(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getPath());
            }
        }
        file.delete();
    }
}
