/*
 * An EditText whose helpers wire companion image views. bindClearView shows a clear button only
 * while there is text, and tapping it empties the field. bindPassView starts the field masked, and
 * each tap on the icon toggles masking and swaps the icon.
 */
package com.elrolor.yunshllibrary.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ElroLorEditText extends EditText {

    public ElroLorEditText(Context context) {
        super(context);
    }

    public ElroLorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextString() {
        return getText().toString();
    }

    public void bindClearView(final ImageView clearView) {
        // Sets the initial visibility now, since the watcher below reacts only to later edits.
        clearView.setVisibility(length() > 0 ? View.VISIBLE : View.GONE);
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the watcher below, which hides the clear view.
                setText("");
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void bindPassView(final ImageView passView, @DrawableRes final int shownIcon, @DrawableRes final int hiddenIcon) {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // hiddenIcon comes first because the field starts masked.
        passView.setImageResource(hiddenIcon);
        passView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current transformation method is the state, so no separate flag is kept.
                // HideReturnsTransformationMethod shows the text plainly.
                boolean hidden = getTransformationMethod() instanceof PasswordTransformationMethod;
                setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                passView.setImageResource(hidden ? shownIcon : hiddenIcon);
                // Puts the cursor back at the end of the text after the switch.
                setSelection(length());
            }
        });
    }
}
