/*
 * A vertical picker that shows wheelSize rows of address names, snaps scrolling so that one row
 * fills the middle band, and reports the label in that band. The adapter pads the list. In cyclic
 * mode the row count is Integer.MAX_VALUE and positions wrap modulo the label count. Otherwise
 * wheelSize/2 blank rows sit before and after the labels. setSelection stores an index and posts
 * selectRunnable, which scrolls to the matching padded row, restyles the rows and notifies the
 * listener. The scroll listener restyles rows on every scroll and, when scrolling stops, snaps to
 * a row and reads the centered label.
 */
package com.elrolor.hdbaselibrary.common.address_select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AddressWheelView extends ListView {

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, BaseAddressModel label);
    }

    public static class CycleWheelViewException extends Exception {
        public CycleWheelViewException(String message) {
            super(message);
        }
    }

    /**
     * Fixed at construction as 40dp in pixels. Every row, the measured height and the snapping
     * math assume this exact height.
     */
    private final int itemHeight;
    private List<? extends BaseAddressModel> labels = new ArrayList<>();
    private int wheelSize = 5;
    private boolean cycleEnable = true;
    /**
     * Index into labels, not an adapter position.
     */
    private int selection;
    private float labelSize = 12;
    private float labelSelectSize = 14;
    private float alphaGradual = 0.7f;
    private int labelColor = Color.GRAY;
    private int labelSelectColor = Color.BLACK;
    private int dividerColor;
    private int dividerHeight;
    private int solidSelectColor;
    private final Paint paint = new Paint();
    private WheelItemSelectedListener listener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            if (labels.isEmpty()) {
                return 0;
            }
            // Non-cyclic example: 3 labels and wheelSize 5 give 3+5-1 = 7 rows, which are 2
            // blanks, 3 labels, then 2 blanks. That padding lets the first and last labels reach
            // the center row.
            return cycleEnable ? Integer.MAX_VALUE : labels.size() + wheelSize - 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
            // A -1 index marks a padding row, which shows empty text.
            int index = labelIndex(position);
            textView.setText(index < 0 ? "" : labels.get(index).getName());
            return textView;
        }
    };

    private final Runnable selectRunnable = new Runnable() {
        @Override
        public void run() {
            int first = selection;
            if (cycleEnable && !labels.isEmpty()) {
                int middle = Integer.MAX_VALUE / 2;
                // Adds a multiple of the label count near the middle of the range, so the wrapped
                // index is unchanged and there is room to scroll both ways. Example: 4 labels,
                // middle 1073741823 and middle % 4 = 3, so 1073741820 is added; selection 2
                // becomes 1073741822, and 1073741822 mod 4 is still 2.
                first += middle - middle % labels.size();
            }
            // Calls the ListView method directly, because this class's own setSelection only
            // re-posts this runnable. The chosen row goes to the top, so the label lands in the
            // center row after the wheelSize/2 offset that labelIndex removes.
            AddressWheelView.super.setSelection(first);
            refreshItems();
            notifySelected();
        }
    };

    public AddressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Removes ListView's own dividers so that every row is exactly itemHeight and the
        // center-band math holds.
        setDivider(null);
        setDividerHeight(0);
        setAdapter(adapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) {
                    return;
                }
                int top = getChildAt(0).getTop();
                if (top != 0) {
                    // Snaps to the nearer row edge. With itemHeight 120px, top -40 scrolls by -40
                    // back to that row, while top -80 scrolls by +40 to the next row. Returning
                    // here lets a later idle event read the selection once the rows are aligned.
                    smoothScrollBy(-top < itemHeight / 2 ? top : itemHeight + top, 50);
                    return;
                }
                // The row wheelSize/2 below the first visible row is the one in the center band.
                int index = labelIndex(getFirstVisiblePosition() + wheelSize / 2);
                if (index >= 0 && index != selection) {
                    selection = index;
                    notifySelected();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshItems();
            }
        });
    }

    /**
     * Maps an adapter position to a label index, or -1 for a padding row. Cyclic example: position
     * 0, wheelSize 5 and 3 labels give index -2, and (-2%3+3)%3 = 1, so a negative remainder still
     * wraps into range.
     */
    private int labelIndex(int position) {
        int index = position - wheelSize / 2;
        if (labels.isEmpty()) {
            return -1;
        }
        if (cycleEnable) {
            return (index % labels.size() + labels.size()) % labels.size();
        }
        return index >= 0 && index < labels.size() ? index : -1;
    }

    private void notifySelected() {
        // Skips the call when selection is outside labels, for example after setSelection(0) on an
        // empty list.
        if (listener != null && selection < labels.size()) {
            listener.onItemSelected(selection, labels.get(selection));
        }
    }

    private void refreshItems() {
        float center = getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            // Distance in rows between the child's center and the view's center. A distance under
            // 0.5 counts as selected, and alpha falls off by whole rows: with 0.7 the next row
            // gets 0.7 and the one after gets 0.49.
            float distance = Math.abs(textView.getTop() + itemHeight / 2f - center) / itemHeight;
            boolean selected = distance < 0.5f;
            textView.setTextColor(selected ? labelSelectColor : labelColor);
            textView.setTextSize(selected ? labelSelectSize : labelSize);
            textView.setAlpha((float) Math.pow(alphaGradual, Math.round(distance)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height constraint. With 5 rows the view is always 200dp tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The top of the center band. With wheelSize 5 this is 2 rows down.
        int top = itemHeight * (wheelSize / 2);
        paint.setColor(solidSelectColor);
        // Fills the band before the children draw so the text sits above it. The two divider
        // strips are drawn after the children, over the text.
        canvas.drawRect(0, top, getWidth(), top + itemHeight, paint);
        super.dispatchDraw(canvas);
        paint.setColor(dividerColor);
        canvas.drawRect(0, top, getWidth(), top + dividerHeight, paint);
        canvas.drawRect(0, top + itemHeight - dividerHeight, getWidth(), top + itemHeight, paint);
    }

    public void setCycleEnable(boolean cycleEnable) {
        this.cycleEnable = cycleEnable;
        adapter.notifyDataSetChanged();
    }

    public void setWheelSize(int wheelSize) throws CycleWheelViewException {
        // An odd size of at least 3 gives a single center row. requestLayout follows because the
        // measured height depends on this value.
        if (wheelSize < 3 || wheelSize % 2 != 1) {
            throw new CycleWheelViewException("Wheel Size Error , Must Be 3,5,7,9...");
        }
        this.wheelSize = wheelSize;
        adapter.notifyDataSetChanged();
        requestLayout();
    }

    public void setLabels(List<? extends BaseAddressModel> labels) {
        // A null list becomes an empty one. The selection then resets to the first label.
        this.labels = labels == null ? new ArrayList<BaseAddressModel>() : labels;
        adapter.notifyDataSetChanged();
        setSelection(0);
    }

    public List<? extends BaseAddressModel> getLabels() {
        return labels;
    }

    public BaseAddressModel getSelectLabel() {
        return selection < labels.size() ? labels.get(selection) : null;
    }

    /**
     * removeCallbacks ensures that only the last of several quick calls runs. Posting defers the
     * scroll until after the pending adapter changes and layout.
     */
    @Override
    public void setSelection(int position) {
        selection = position;
        removeCallbacks(selectRunnable);
        post(selectRunnable);
    }

    /**
     * These style setters only store values. They take effect the next time refreshItems runs, on
     * a scroll or a selection.
     */
    public void setLabelSize(float labelSize) {
        this.labelSize = labelSize;
    }

    public void setLabelSelectSize(float labelSelectSize) {
        this.labelSelectSize = labelSelectSize;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setLabelSelectColor(int labelSelectColor) {
        this.labelSelectColor = labelSelectColor;
    }

    public void setAlphaGradual(float alphaGradual) {
        this.alphaGradual = alphaGradual;
    }

    public void setDivider(int dividerColor, int dividerHeight) {
        this.dividerColor = dividerColor;
        this.dividerHeight = dividerHeight;
    }

    /**
     * The unselected color paints the whole background. The selected color fills only the center
     * band in dispatchDraw.
     */
    public void setSolid(int unselectedColor, int selectedColor) {
        setBackgroundColor(unselectedColor);
        this.solidSelectColor = selectedColor;
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        this.listener = listener;
    }
}
