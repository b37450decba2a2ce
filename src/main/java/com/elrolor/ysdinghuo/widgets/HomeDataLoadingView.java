/*
 * A layout that shows a spinning image while data loads. Construction inflates the loading layout
 * into this view, finds its image and builds one rotation animator for it. startLoading makes the
 * view visible and starts the spin. stopLoading hides it with GONE, so it takes no space, and ends
 * the spin.
 */
package com.elrolor.ysdinghuo.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrolor.ysdinghuo.R;

public class HomeDataLoadingView extends LinearLayout {
    private ImageView imageView;
    private ObjectAnimator animator;
    /**
     * True after startLoading and false after stopLoading.
     */
    private boolean isLoading = false;

    public HomeDataLoadingView(Context context) {
        super(context);
        initView();
    }

    public HomeDataLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeDataLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_data_loading, this);
        imageView = (ImageView)findViewById(R.id.imgage);
        // One full turn from 0 to 360 degrees on the image's rotation property, lasting 1500 ms.
        animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1500);
        // A linear pace with restart-on-repeat gives a steady spin that never slows at each turn.
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
    }
    private void startAnimator(){
        animator.start();
    }

    public void startLoading(){
        setVisibility(VISIBLE);
        isLoading = true;
        startAnimator();
    }
    public void stopLoading(){
        setVisibility(GONE);
        isLoading = false;
        stopAnimator();
    }

    private void stopAnimator() {
        // end() leaves the image at 360 degrees, which looks the same as its unrotated start.
        animator.end();
    }
}
