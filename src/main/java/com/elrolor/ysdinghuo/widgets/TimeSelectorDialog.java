/*
 * Shows a bottom popup with two date pickers and reports a whole-day time range to a listener. The
 * constructor inflates the layout and wires the cancel and confirm buttons. setTime can preset
 * both pickers from text, and show displays the window, optionally dimming the activity until it
 * is dismissed. On confirm, each picked date becomes local midnight in millis, and the later one
 * is extended to the end of its day.
 */
package com.elrolor.ysdinghuo.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.utils.TimeUtil;

import java.util.Calendar;

public class TimeSelectorDialog {

    /**
     * One second short of a full day (86,400,000 − 1000 = 86,399,000 ms), so midnight plus this
     * lands on 23:59:59 of that day.
     */
    private static final long DAY_END = 24 * 3600 * 1000L - 1000;

    private PopupWindow mWindow;
    private DatePicker mPickerStart;
    private DatePicker mPickerEnd;
    private BindClickListener bindClickListener;

    public interface BindClickListener {
        void selectTime(long startTime, long endTime);
    }

    public TimeSelectorDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_time_selector, null);
        mPickerStart = (DatePicker) view.findViewById(R.id.dp_start);
        mPickerEnd = (DatePicker) view.findViewById(R.id.dp_end);
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long start = dayStart(mPickerStart);
                long end = dayStart(mPickerEnd);
                if (bindClickListener != null) {
                    // min and max let the pickers be set in either order: a start on the 5th and
                    // an end on the 2nd of a month give the 2nd at 00:00:00 through the 5th at
                    // 23:59:59, local time.
                    bindClickListener.selectTime(Math.min(start, end), Math.max(start, end) + DAY_END);
                }
                mWindow.dismiss();
            }
        });
    }

    public void setBindClickListener(BindClickListener bindClickListener) {
        this.bindClickListener = bindClickListener;
    }

    public void setTime(String time) {
        // '-' separates the two dates, so each date must use dots as in the pattern. Text with no
        // '-' gives one date, used for both pickers. A null time throws here.
        String[] dates = time.split("-");
        long start = TimeUtil.parseTime(dates[0].trim(), "yyyy.MM.dd");
        long end = dates.length > 1 ? TimeUtil.parseTime(dates[1].trim(), "yyyy.MM.dd") : start;
        // parseTime returns 0 for text that doesn't match, so one bad part leaves both pickers
        // unchanged rather than setting just one.
        if (start != 0 && end != 0) {
            setDate(mPickerStart, start);
            setDate(mPickerEnd, end);
        }
    }

    public void show(Activity activity, View parent) {
        show(activity, parent, true);
    }

    public void show(final Activity activity, View parent, boolean dim) {
        if (dim) {
            setWindowAlpha(activity, 0.5f);
            // This replaces any earlier dismiss listener on mWindow and is the only thing that
            // restores alpha. With dim false, a listener left from an earlier dimmed show still
            // runs.
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(activity, 1f);
                }
            });
        }
        mWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static void setDate(DatePicker picker, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static long dayStart(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields that getInstance filled from the current moment, so the
        // result is local midnight. DatePicker months are 0-based like Calendar's, so they pass
        // straight through.
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTimeInMillis();
    }
}
