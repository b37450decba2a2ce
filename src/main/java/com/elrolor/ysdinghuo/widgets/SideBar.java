/*
 * Vertical index bar that draws A to Z plus # in equal-height cells and reports the letter under
 * the finger. onTouchEvent maps the touch Y position to a cell, highlights it and calls the
 * listener only when the cell changes. Lifting or cancelling clears the highlight. onDraw repaints
 * from the chosen index that the two methods share.
 */
package com.elrolor.ysdinghuo.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elrolor.ysdinghuo.R;

public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted letter, or -1 when none is highlighted.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorNormal;
    private int colorChosen;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        colorNormal = ContextCompat.getColor(context, R.color.color_99);
        colorChosen = ContextCompat.getColor(context, R.color.color_20ade5);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal share of the height; 27 letters in 540 px give 20 px cells.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? colorChosen : colorNormal);
            // The baseline is the cell center minus half of ascent plus descent, which centers the
            // glyph vertically; ascent is negative, so this moves the baseline down.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 with 27 letters gives y = 45 as 45/540*27 = 2.25, index 2, which is
        // C. Touches above or below the view clamp to A or #.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting resets the highlight without calling the listener.
            choose = -1;
        } else if (index != choose) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Consumes every event, so the moves that follow a down keep arriving.
        return true;
    }
}
