/*
 * Draws a line chart of revenue trend beans for the series chosen by dataType. The setters store
 * their value and request a redraw. onDraw scales every point against the series' largest value
 * and spaces points evenly between 16dp side paddings above a light gray baseline. It joins the
 * points with a blue line, and for beans whose isDrawPoint is true it adds a dot, the above text
 * and, along the bottom, the under text.
 */
package com.elrolor.ysdinghuo.widgets.cartogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.constant.RevenueTrendType;

import java.util.List;

public class LineGraphicView extends View {

    private List<RevenueTrendBean> datas;
    private int dataType = RevenueTrendType.TYPE_ORDER_AMOUNT;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public LineGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2 * density);
    }

    public void setData(List<RevenueTrendBean> datas) {
        this.datas = datas;
        invalidate();
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null or empty data draws only the gray placeholder text, centred horizontally with its
        // baseline at mid-height.
        if (datas == null || datas.isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        double max = 0;
        for (RevenueTrendBean bean : datas) {
            max = Math.max(max, bean.getValue(dataType));
        }
        float pad = 16 * density;
        // top and bottom leave padding plus one text height for the value labels above points and
        // the under labels at the bottom.
        float top = pad + paint.getTextSize();
        float bottom = getHeight() - pad - paint.getTextSize();
        // With one bean, step is 0 and the point is centred instead of dividing by zero.
        float step = datas.size() > 1 ? (getWidth() - 2 * pad) / (datas.size() - 1) : 0;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(pad, bottom, getWidth() - pad, bottom, paint);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < datas.size(); i++) {
            RevenueTrendBean bean = datas.get(i);
            float x = datas.size() > 1 ? pad + step * i : getWidth() / 2f;
            // y is the value's fraction of max across the plot height. For example, top 40, bottom
            // 160, max 200 and value 50 give 160 − 0.25×120 = 130. If max stays 0, every point
            // sits on the baseline.
            float y = bottom - (max > 0 ? (float) (bean.getValue(dataType) / max) : 0) * (bottom - top);
            paint.setColor(0xff20ade5);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            if (bean.isDrawPoint()) {
                canvas.drawCircle(x, y, 3 * density, paint);
                canvas.drawText(bean.getAboveContent(dataType), x, y - 6 * density, paint);
                // Gray applies only to the under label; the next bean resets the colour to blue
                // before its line is drawn.
                paint.setColor(Color.GRAY);
                canvas.drawText(bean.getUnderContent(dataType), x, getHeight() - pad, paint);
            }
            lastX = x;
            lastY = y;
        }
    }
}
