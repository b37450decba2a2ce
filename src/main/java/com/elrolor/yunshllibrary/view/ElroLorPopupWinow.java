/*
 * A PopupWindow that can dim its activity while shown. setCommonConfig stores the activity and the
 * dim flag, makes the popup focusable and closable by touches outside, and picks an animation
 * style by direction. Each overridden show sets the activity window's alpha to 0.6, and dismissal
 * sets it back to 1. Without setCommonConfig, activity stays null and nothing is dimmed.
 */
package com.elrolor.yunshllibrary.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elrolor.yunshllibrary.R;

public class ElroLorPopupWinow extends PopupWindow {

    public enum AnimaDirect {
        DIRECT_BOTTOM_TOP, DIRECT_RIGHT_LEFT, DIRECT_TOP_BOTTON
    }

    private Activity activity;
    private boolean dim;

    public ElroLorPopupWinow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setCommonConfig(Activity activity, AnimaDirect direct) {
        setCommonConfig(activity, direct, true);
    }

    public void setCommonConfig(Activity activity, AnimaDirect direct, boolean dim) {
        this.activity = activity;
        this.dim = dim;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (direct == AnimaDirect.DIRECT_BOTTOM_TOP) {
            setAnimationStyle(R.style.popup_bottom_to_top_anim);
        } else if (direct == AnimaDirect.DIRECT_RIGHT_LEFT) {
            setAnimationStyle(R.style.popup_right_to_left_anim);
        } else {
            setAnimationStyle(R.style.popup_top_to_bottom_anim);
        }
        // This replaces any dismiss listener set earlier. A listener set later replaces this one,
        // and the window then stays dimmed after dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        backgroundAlpha(0.6f);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        backgroundAlpha(0.6f);
    }

    private void backgroundAlpha(float alpha) {
        // Does nothing unless setCommonConfig has run with dim true.
        if (activity != null && dim) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }
}
