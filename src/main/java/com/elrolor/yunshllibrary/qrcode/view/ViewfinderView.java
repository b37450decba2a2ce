/*
 * A view for a QR scanning screen that holds an optional result bitmap and a set of candidate
 * result points. drawViewfinder clears the bitmap and drawResultBitmap stores one, and each then
 * calls invalidate to request a redraw. addPossibleResultPoint only adds to the set and does not
 * request a redraw.
 */
package com.elrolor.yunshllibrary.qrcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.elrolor.yunshllibrary.R;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

    private static final String TAG = "log";

    private Bitmap resultBitmap;

    private static final long ANIMATION_DELAY = 10L;
    private static final int OPAQUE = 0xFF;

    private int slideTop;
    private int slideBottom;

    private static final int SPEEN_DISTANCE = 5;

    private static final int CORNER_WIDTH = 5;

    private static final int MIDDLE_LINE_WIDTH = 3;

    private static final int MIDDLE_LINE_PADDING = 44;

    private static final int TEXT_PADDING_TOP = 30;

    private static final float TEXT_SIZE = 11.5f;

    boolean isFirst;

    private int resultColor;

    private final Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the ScanFrame styleable attributes from the layout's attribute set.
        TypedArray mTypedArray = getResources().obtainAttributes(attrs, R.styleable.ScanFrame);

        mTypedArray.getString(R.styleable.ScanFrame_maskColor);

        // This is the screen's pixels per dp: with a density of 2.0, the 20 dp value below becomes
        // 40 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        //将dp转换成像素
        int t = (int) (20f * density);
        Paint mCornerPaint = new Paint();

        Color.parseColor("#c0ffff00");
        // A HashSet with an initial capacity of 5, so a point equal to one already held is not
        // stored twice.
        possibleResultPoints = new HashSet<>(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        // The bitmap is kept by reference, and invalidate must be called from the UI thread.
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
}
