/*
 * Singleton for short toasts, either plain or with an icon layout, shown through the application
 * context.
 */
package com.elrolor.hdbaselibrary.common.toast;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.hdbaselibrary.YSContext;

public class ToastManager {

    private static ToastManager instance = new ToastManager();

    public static ToastManager getInstance() {
        return instance;
    }

    /**
     * Needs YSContext.init to have run, because the context comes from the library holder.
     */
    public void showToast(String message) {
        showToast(YSContext.getLibrary().getContext(), message);
    }

    public void showToast(Context context, String message) {
        // Uses the application context so the toast does not hold on to an activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates a custom view with an icon and a message and centers it on screen, unlike the plain
     * toast's default position.
     */
    public void showRichToast(Context context, String message, @DrawableRes int icon) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_manager, null);
        ((ImageView) view.findViewById(R.id.iv_toast_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tv_toast_message)).setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
