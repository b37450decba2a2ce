/*
 * Layout holding a single full-width text field whose content can be read and written.
 */
package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrolor.yunshllibrary.view.ElroLorEditText;

public class NormalNameValueItem extends LinearLayout {

    private ElroLorEditText contentEditText;

    public NormalNameValueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentEditText = new ElroLorEditText(context);
        addView(contentEditText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContent(String content) {
        contentEditText.setText(content);
    }

    public String getContent() {
        // Reads the text through the library edit text's own helper.
        return contentEditText.getTextString();
    }

    public ElroLorEditText getContentEditText() {
        return contentEditText;
    }

    /**
     * After a click listener is set, the text field stops taking focus and clicks, so taps reach
     * this layout's listener. Nothing in this class turns editing back on.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        contentEditText.setFocusable(false);
        contentEditText.setClickable(false);
        contentEditText.setLongClickable(false);
    }
}
