/*
 * An ImageView that lets callers store and read back an int scale value. It also grows the view by
 * a relative scale factor and can apply a color-matrix filter to the image.
 */
package com.elrolor.ysdhlibrary.aio.deploylight.ui;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StickerView extends ImageView {

    /**
     * Only stored and returned; nothing here applies it to the view.
     */
    private int lastScale;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLastScale() {
        return lastScale;
    }

    public void setLastScale(int lastScale) {
        this.lastScale = lastScale;
    }

    public void setScale(float scale) {
        // The argument is added to 1, so 0 keeps the original size and 0.5 makes the view 1.5
        // times as large on both axes.
        setScaleX(1 + scale);
        setScaleY(1 + scale);
    }

    public void setScale(ColorMatrix matrix) {
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
