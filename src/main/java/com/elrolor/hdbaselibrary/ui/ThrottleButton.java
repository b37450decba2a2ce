/*
 * A Button that drops repeat clicks arriving within one second of the last accepted one, and that
 * can tie its enabled state to a set of text fields. setOnThrottleClickListener wraps the caller's
 * listener in a time check. bindEditText attaches one shared watcher to every field and reruns
 * checkEnabled after each edit, so the button is enabled only while none of the bound fields is
 * empty.
 */
package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.elrolor.yunshllibrary.view.ElroLorEditText;

public class ThrottleButton extends Button {

    /**
     * Minimum gap, in milliseconds, between accepted clicks.
     */
    private static final long THROTTLE_TIME = 1000;

    /**
     * Time of the last accepted click on the elapsed-realtime clock; zero means no click yet,
     * which lets the first click through.
     */
    private long lastClickTime;

    public ThrottleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnThrottleClickListener(final View.OnClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // elapsedRealtime is unaffected by wall-clock changes. Example: clicks at 5000 and
                // 5600 ms drop the second, since 600 < 1000, while a click at 6000 passes.
                long now = SystemClock.elapsedRealtime();
                if (lastClickTime == 0 || now - lastClickTime >= THROTTLE_TIME) {
                    lastClickTime = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public void bindEditText(final ElroLorEditText... editTexts) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnabled(editTexts);
            }
        };
        for (ElroLorEditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        // Runs once at bind time so the starting state matches the current text before any edit
        // fires the watcher.
        checkEnabled(editTexts);
    }

    private void checkEnabled(ElroLorEditText... editTexts) {
        for (ElroLorEditText editText : editTexts) {
            // A single empty field disables the button and stops the scan; with no fields passed,
            // the loop is skipped and the button ends up enabled.
            if (editText.length() == 0) {
                setEnabled(false);
                return;
            }
        }
        setEnabled(true);
    }
}
