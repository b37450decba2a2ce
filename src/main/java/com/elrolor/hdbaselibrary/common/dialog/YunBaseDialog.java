/*
 * Builds a styled dialog, either from a caller-supplied view or from a standard layout with an
 * optional title, a message or custom message view, and up to two buttons. The Builder collects
 * settings, and create() inflates the layout, wires the buttons and sizes the window to a fraction
 * of the screen width. The constructor is private, so only the Builder creates dialogs.
 */
package com.elrolor.hdbaselibrary.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.yunshllibrary.utils.DevicesUtil;

public class YunBaseDialog extends Dialog {

    private YunBaseDialog(Context context) {
        super(context, R.style.YunBaseDialog);
    }

    /**
     * Applies the outside-touch rule, then shows, so callers can use one call instead of two.
     */
    public void showCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        show();
    }

    public static class Builder {

        public enum DialogType {
            TYPE_RIGHT_BLUE
        }

        private Context context;
        /**
         * Applies only to the standard layout; the title shows unless this is turned off.
         */
        private boolean haveTitle = true;
        /**
         * Chooses the width fraction: half the screen width when true, four fifths otherwise.
         */
        private boolean isPad;
        private String message;
        private View messageView;
        /**
         * When set, this view replaces the whole standard layout, so title, message and button
         * settings have no effect.
         */
        private View view;
        private String leftButtonText;
        private String rightButtonText;
        /**
         * These hold color resource ids, not color values; setButton resolves them through
         * ContextCompat.
         */
        private int leftButtonColor = R.color.color_333333;
        private int rightButtonColor = R.color.color_333333;
        private DialogInterface.OnClickListener onClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder haveTitle(boolean haveTitle) {
            this.haveTitle = haveTitle;
            return this;
        }

        public Builder isPad(boolean isPad) {
            this.isPad = isPad;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageView(View messageView) {
            this.messageView = messageView;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setLeftButtonColor(@ColorRes int leftButtonColor) {
            this.leftButtonColor = leftButtonColor;
            return this;
        }

        public Builder setRightButtonColor(@ColorRes int rightButtonColor) {
            this.rightButtonColor = rightButtonColor;
            return this;
        }

        /**
         * Overwrites the right color, so a later setRightButtonColor call wins and call order
         * matters.
         */
        public Builder setButtonType(DialogType buttonType) {
            if (buttonType == DialogType.TYPE_RIGHT_BLUE) {
                rightButtonColor = R.color.color_20ade5;
            }
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public YunBaseDialog create() {
            YunBaseDialog dialog = new YunBaseDialog(context);
            View content = view;
            // The standard layout is built only when no custom view was given.
            if (content == null) {
                content = LayoutInflater.from(context).inflate(R.layout.view_yun_base_dialog, null);
                content.findViewById(R.id.tv_dialog_title).setVisibility(haveTitle ? View.VISIBLE : View.GONE);
                TextView textViewMessage = (TextView) content.findViewById(R.id.tv_dialog_message);
                textViewMessage.setText(message);
                // A custom message view goes into the message frame and hides the plain text view.
                if (messageView != null) {
                    textViewMessage.setVisibility(View.GONE);
                    ((FrameLayout) content.findViewById(R.id.fl_dialog_message)).addView(messageView);
                }
                // The listener sees the left button as BUTTON_NEGATIVE and the right button as
                // BUTTON_POSITIVE.
                setButton(dialog, (TextView) content.findViewById(R.id.btn_dialog_left), leftButtonText, leftButtonColor, DialogInterface.BUTTON_NEGATIVE);
                setButton(dialog, (TextView) content.findViewById(R.id.btn_dialog_right), rightButtonText, rightButtonColor, DialogInterface.BUTTON_POSITIVE);
            }
            dialog.setContentView(content);
            // Multiplies before dividing to keep integer precision. A 1080px-wide screen gives
            // 1080*4/5 = 864 on a phone and 1080*1/2 = 540 on a pad. This must come after
            // setContentView.
            dialog.getWindow().setLayout(DevicesUtil.getWidth(context) * (isPad ? 1 : 4) / (isPad ? 2 : 5), ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private void setButton(final YunBaseDialog dialog, TextView button, String text, int color, final int which) {
            // A null text hides that button, while an empty string still shows it.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setTextColor(ContextCompat.getColor(context, color));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, a button tap does not dismiss the dialog, so the
                    // listener must dismiss it. Without a listener, either button just dismisses.
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
