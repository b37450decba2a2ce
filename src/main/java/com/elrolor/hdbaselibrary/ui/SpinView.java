/*
 * A ProgressBar subclass that only passes its context and XML attributes to the parent
 * constructor.
 */
package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinView extends ProgressBar {

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
