/*
 * A CheckBox whose toggle is emptied, so a click leaves the checked state unchanged. Only code
 * calling setChecked moves the state, while click listeners just receive the click.
 */
package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

public class YSCheckBox extends CheckBox {

    public YSCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }

    @Override
    public void toggle() {
    }

    public boolean isCheck() {
        return isChecked();
    }

    public void setOnCheckClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
