package com.elrolor.hdbaselibrary.common.toast;

import android.widget.Toast;

import com.elrolor.hdbaselibrary.YSContext;

public class ToastManager {

    private static ToastManager instance = new ToastManager();

    public static ToastManager getInstance() {
        return instance;
    }

    public void showToast(String message) {
        Toast.makeText(YSContext.getLibrary().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
