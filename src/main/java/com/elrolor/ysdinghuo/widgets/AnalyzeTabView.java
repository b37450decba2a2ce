/*
 * Builds a row of segmented tabs from a string array and keeps exactly one of them in the selected
 * state. setData clears the container, then creates one weighted TextView per entry with a left,
 * center or right background shape, and selects the first. Each tab's click handler updates the
 * shared currentPosition, deselects the other tabs and then notifies the optional
 * OnTabClickListener. getCurrentPosition reports the same index, so callers can either listen for
 * clicks or poll.
 */
package com.elrolor.ysdinghuo.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.ysdinghuo.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class AnalyzeTabView extends LinearLayout {
    private OnTabClickListener listener;
    private LinearLayout mLayoutContainer;
    /**
     * Index into the current data array; it is reset to 0 by each setData call and changed only by
     * tab clicks.
     */
    private int currentPosition;
    /**
     * Holds the tabs in array order, so the click handler can use a data index to reach the
     * matching TextView.
     */
    private List<TextView> textViews;
    public AnalyzeTabView(Context context) {
        this(context, null);
    }
    public AnalyzeTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalyzeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void setOnTabClickListener(OnTabClickListener listener){
        this.listener = listener;
    }
    private void initView() {
        textViews = new ArrayList<>();
        // Attaches the inflated layout to this view, so ll_container can be found right after
        // inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.view_analyze_tab, this);
        mLayoutContainer = (LinearLayout) findViewById(R.id.ll_container);
    }
    /**
     * The annotation is there because setBackground is only available from API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setData(final String [] datas){
        mLayoutContainer.removeAllViews();
        currentPosition = 0;
        if(textViews != null && textViews.size() > 0){
            textViews.clear();
        }
        // A 0.5dp margin on every side leaves a thin gap between neighbouring tabs.
        int margin = DensityUtil.dip2px(0.5f);
        // Tabs are built only for two or more entries; a null or single-entry array leaves the row
        // empty while still resetting the position to 0.
        if(datas != null && datas.length > 1) {
            setWeightSum(datas.length);
            for (int i = 0; i < datas.length; i++) {
                final TextView textView = new TextView(getContext());
                LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(margin,margin,margin,margin);
                layoutParams.weight = 1;
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                // With three entries, index 0 gets the left shape and starts selected, index 2
                // gets the right shape and index 1 gets the center shape.
                if(i==0){
                    textView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_analyzebatview_bg_left));
                    textView.setSelected(true);
                }else if(i==datas.length-1){
                    textView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_analyzebatview_bg_right));
                }else{
                    textView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_analyzebatview_bg_center));
                }
                // The loop index is copied to a final local because the anonymous listener can
                // only capture final variables.
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentPosition = finalI;
                        textView.setSelected(true);
                        // Every other tab is deselected on each click, so the clicked tab stays
                        // the only selected one even when it is tapped again.
                        if(textViews.size()>0){
                            for (int j=0;j<datas.length;j++){
                                if(j!=currentPosition)
                                    textViews.get(j).setSelected(false);
                            }
                        }
                        // The listener is read when the click happens, so one set after setData
                        // still receives clicks.
                        if(listener!=null)
                            listener.onClick(textView,currentPosition);
                    }
                });

                textViews.add(textView);
                textView.setText(datas[i]);
                mLayoutContainer.addView(textView);
            }
        }

    }
    public int getCurrentPosition(){
        return currentPosition;
    }
    public interface OnTabClickListener{
        void onClick(View view,int position);
    }
}
