/*
 * Builds a runtime permission request fluently: with stores the activity, and addRequestCode and
 * permissions set the rest. request then hands them to ActivityCompat, which reports the outcome
 * to the activity's onRequestPermissionsResult. The request code is 0 unless set. havePermission
 * separately checks whether one permission is already granted.
 */
package com.elrolor.yunshllibrary.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class MPermission {

    private Activity activity;
    private int requestCode;
    private String[] permissions;

    public static MPermission with(Activity activity) {
        MPermission permission = new MPermission();
        permission.activity = activity;
        return permission;
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean havePermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
