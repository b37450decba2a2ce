/*
 * Singleton that hands out a new YunBaseDialog.Builder for each call. It keeps no dialog state.
 */
package com.elrolor.hdbaselibrary.common.dialog;

import android.content.Context;

public class BaseDialogManager {

    private static BaseDialogManager instance = new BaseDialogManager();

    public static BaseDialogManager getInstance() {
        return instance;
    }

    public YunBaseDialog.Builder getBuilder(Context context) {
        return new YunBaseDialog.Builder(context);
    }
}
