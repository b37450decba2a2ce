/*
 * A file to upload, given as a type code and a local path.
 */
package com.elrolor.hdbaselibrary.photovideo.bean;

public class UploadFileBean {

    private int type;
    private String path;

    public UploadFileBean(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
