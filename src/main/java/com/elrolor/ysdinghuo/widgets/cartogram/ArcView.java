/*
 * Draws a ring chart of statistics items, with a legend to its right. setData and
 * setNullDataString store their value and request a redraw. onDraw sums getValue(0) over the
 * items; if the sum is not positive, it only draws the placeholder text centred. Otherwise each
 * item gets an arc sized by its share, drawn clockwise from the top in the left half. It also gets
 * a legend row with a matching dot, its under and above texts, and its percentage.
 */
package com.elrolor.ysdinghuo.widgets.cartogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elrolor.ysdhlibrary.provider.home.bean.BaseStatisticsData;

import java.util.List;
import java.util.Locale;

public class ArcView extends View {

    /**
     * Colours repeat by index modulo 6, so the seventh item reuses the first colour.
     */
    private static final int[] COLORS = {0xff20ade5, 0xfff5a623, 0xff7ed321, 0xfff5222d, 0xff9013fe, 0xff50e3c2};

    private List<? extends BaseStatisticsData> datas;
    private String nullDataString = "暂无数据";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public void setData(List<? extends BaseStatisticsData> datas) {
        this.datas = datas;
        invalidate();
    }

    public void setNullDataString(String nullDataString) {
        this.nullDataString = nullDataString;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double total = 0;
        if (datas != null) {
            for (BaseStatisticsData data : datas) {
                total += data.getValue(0);
            }
        }
        if (total <= 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(nullDataString, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float ring = 16 * density;
        // The ring is centred in the left half of the view. For example, 400×200 px at density 2
        // gives ring 32, radius min(200, 200)/2 − 32 = 68 and centre (100, 100).
        float radius = Math.min(getWidth() / 2f, getHeight()) / 2f - ring;
        RectF oval = new RectF(getWidth() / 4f - radius, getHeight() / 2f - radius, getWidth() / 4f + radius, getHeight() / 2f + radius);
        float line = 20 * density;
        // Centres the legend block vertically, with the first baseline half a row below its top.
        // For example, height 200 at density 2 with three items gives (200 − 120)/2 + 20 = 60, so
        // rows fall at 60, 100 and 140.
        float top = (getHeight() - line * datas.size()) / 2f + line / 2f;
        float angle = -90;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < datas.size(); i++) {
            BaseStatisticsData data = datas.get(i);
            // Each item gets its share of 360 degrees. Values 30 and 10 (total 40) give sweeps of
            // 270 and 90, and the legend prints 75.0% and 25.0%.
            float sweep = (float) (data.getValue(0) / total * 360);
            paint.setColor(COLORS[i % COLORS.length]);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            canvas.drawArc(oval, angle, sweep, false, paint);
            angle += sweep;
            paint.setStyle(Paint.Style.FILL);
            float y = top + line * i;
            // The dot is raised 4dp to sit beside the text, whose baseline is y and which starts
            // 12dp right of the view's centre.
            canvas.drawCircle(getWidth() / 2f + 4 * density, y - 4 * density, 4 * density, paint);
            canvas.drawText(String.format(Locale.CHINA, "%s  %s  %.1f%%", data.getUnderContent(0), data.getAboveContent(0),
                    data.getValue(0) * 100 / total), getWidth() / 2f + 12 * density, y, paint);
        }
    }
}
