/*
 * Robolectric tests for custom views, each built on a bare activity: touch-to-letter mapping in
 * SideBar, the dates TimeSelectorDialog reports, the empty-data text of the two charts, and a
 * TitlePanelLayout made in code. Touches are sent with MotionEvent.obtain. The dialog is confirmed
 * by clicking its button in the latest popup, and chart output is read from the text events a
 * shadow canvas records.
 */
package com.elrolor.ysdinghuo.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.cartogram.ArcView;
import com.elrolor.ysdinghuo.widgets.cartogram.LineGraphicView;
import com.elrolor.yunshllibrary.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * LEGACY mode gives the ShadowCanvas that records drawn text, which drawnText reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The expected letters fit 27 entries of 10 px over the 270 px height. y 5 and 8 both fall on
     * A, reported once; 265 falls on #; 900 lies outside and reports nothing; a new touch at 135
     * gives N.
     */
    @Test
    public void sideBarMapsTouchToLetter() {
        SideBar bar = new SideBar(activity, null);
        bar.layout(0, 0, 30, 270);
        final List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                letters.add(letter);
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 8);
        touch(bar, MotionEvent.ACTION_MOVE, 265);
        touch(bar, MotionEvent.ACTION_MOVE, 900);
        touch(bar, MotionEvent.ACTION_UP, 900);
        touch(bar, MotionEvent.ACTION_DOWN, 135);
        assertEquals(Arrays.asList("A", "#", "N"), letters);
    }

    /**
     * A range is read as whole days, from 00:00:00 of the first to 23:59:59 of the last. A single
     * date covers that one day, and a reversed range is put in order. Showing the dialog dims the
     * window to 0.5, and confirming restores it to 1.
     */
    @Test
    public void timeSelectorPreselectsAndReportsWholeDays() {
        assertEquals("2024-03-01 00:00:00~2024-03-05 23:59:59", pick("2024.03.01-2024.03.05"));
        assertEquals("2024-03-01 00:00:00~2024-03-01 23:59:59", pick("2024.03.01"));
        assertEquals("2024-03-02 00:00:00~2024-03-09 23:59:59", pick("2024.03.09-2024.03.02"));
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }

    /**
     * An empty bean still counts as no data. With one 100-yuan region plus an empty bean, the
     * total stays 100, so the region draws as 100.0%. LineGraphicView shows its own text when
     * given an empty list.
     */
    @Test
    public void chartsShowTheEmptyDataText() {
        ArcView arc = new ArcView(activity, null);
        arc.setNullDataString("本月暂无数据");
        assertEquals("本月暂无数据", drawnText(arc, 0));
        arc.setData(Collections.singletonList(new CustomerOrderBean()));
        assertEquals("本月暂无数据", drawnText(arc, 0));
        CustomerOrderBean bean = new CustomerOrderBean();
        bean.setNode_name_("华东");
        bean.setSale_order_total_(100);
        arc.setData(Arrays.asList(bean, new CustomerOrderBean()));
        assertEquals("华东  ￥100  100.0%", drawnText(arc, 0));

        LineGraphicView line = new LineGraphicView(activity, null);
        line.setData(new ArrayList<RevenueTrendBean>());
        assertEquals("暂无数据", drawnText(line, 0));
    }

    @Test
    public void titleBarMadeInCodeTakesItsTitle() {
        TitlePanelLayout bar = new TitlePanelLayout(activity);
        bar.setTitle("订单");
        assertEquals("订单", ((TextView) bar.findViewById(R.id.tv_title_panel)).getText().toString());
    }

    /**
     * Confirms without changing the preselected dates, so the reported range is the one parsed
     * from the given text.
     */
    private String pick(String time) {
        TimeSelectorDialog dialog = new TimeSelectorDialog(activity);
        final String[] range = new String[1];
        dialog.setBindClickListener(new TimeSelectorDialog.BindClickListener() {
            @Override
            public void selectTime(long startTime, long endTime) {
                range[0] = TimeUtil.format(startTime, "yyyy-MM-dd HH:mm:ss") + "~" + TimeUtil.format(endTime, "yyyy-MM-dd HH:mm:ss");
            }
        });
        dialog.setTime(time);
        dialog.show(activity, activity.getWindow().getDecorView());
        // Asserted while the popup is showing; timeSelectorPreselectsAndReportsWholeDays checks
        // that the dim is undone after confirming.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.tv_confirm).performClick();
        return range[0];
    }

    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /**
     * Lays the view out at 400 by 200, draws it onto a bitmap canvas of the same size and returns
     * the text of the index-th recorded text event.
     */
    private static String drawnText(View view, int index) {
        view.layout(0, 0, 400, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        return shadow.getDrawnTextEvent(index).text;
    }
}
