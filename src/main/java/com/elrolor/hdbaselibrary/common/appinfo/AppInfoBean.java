/*
 * App update info: version, update message, download address and whether an update is needed. It
 * has getters only, with no setters or constructor.
 */
package com.elrolor.hdbaselibrary.common.appinfo;

public class AppInfoBean {

    private String version_;
    private String update_message_;
    private String download_url_;
    private boolean need_update_;

    public String getVersion() {
        return version_;
    }

    public String getUpdateMessage() {
        return update_message_;
    }

    public String getDownLoadUrl() {
        return download_url_;
    }

    public boolean isNeed_update_() {
        return need_update_;
    }
}
