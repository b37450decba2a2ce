/*
 * Keeps at most one tracked ProgressDialog in a static field: Build dismisses the current one
 * before creating the next, and dismissDialog closes and forgets it.
 */
package com.elrolor.hdbaselibrary.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    private static LoadingDialog dialog;

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog Build(Context context) {
        dismissDialog();
        dialog = new LoadingDialog(context);
        return dialog;
    }

    public LoadingDialog setContent(String content) {
        setMessage(content);
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the field only while it still points at this dialog, so an older dialog detaching
        // late does not forget a newer one.
        if (dialog == this) {
            dialog = null;
        }
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
