/*
 * A TextView that disables itself for a sixty-second countdown, showing the whole seconds left
 * each second, then restores the text it was inflated with; stopping early or leaving the window
 * restores it at once.
 */
package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class CodeCountDownTextView extends TextView {

    private static final long COUNT_DOWN_TIME = 60 * 1000;

    private CharSequence normalText;
    private CountDownTimer timer;

    public CodeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalText = getText();
    }

    public void startCountDown() {
        // Cancels any running timer first, so repeated starts never run two countdowns.
        stop();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,001 ms left gives (59,001 + 999) / 1000 = 60,
                // while 59,000 gives 59.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setText(normalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
