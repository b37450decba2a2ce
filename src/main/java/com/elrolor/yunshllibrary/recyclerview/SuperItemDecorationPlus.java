/*
 * Draws solid dividers between RecyclerView items. The Builder collects a size in dp, an
 * orientation and a colour, and bulid converts the size to whole pixels, at least 1.
 * getItemOffsets reserves the gap to the right and/or below each item, and onDraw paints
 * rectangles of that colour into the same gaps.
 */
package com.elrolor.yunshllibrary.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SuperItemDecorationPlus extends RecyclerView.ItemDecoration {

    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    private final int size;
    private final int orientation;
    private final Paint paint = new Paint();

    private SuperItemDecorationPlus(Builder builder) {
        // For example, 0.5dp at density 3 rounds 1.5 to 2 px, while 0.2dp at density 2 rounds to 0
        // and is raised to 1.
        size = Math.max(1, Math.round(builder.dividerSize * builder.context.getResources().getDisplayMetrics().density));
        orientation = builder.orientation;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL adds a right gap, and any other than HORIZONTAL adds
        // a bottom gap, so a value such as 2 gives both, as in a grid.
        outRect.set(0, 0, orientation != VERTICAL ? size : 0, orientation != HORIZONTAL ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation != VERTICAL) {
                // The bar runs size past the child's bottom, filling the corner where a right gap
                // meets a bottom gap.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            }
            if (orientation != HORIZONTAL) {
                // The bar runs size past the child's right edge, covering the same corner.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            }
        }
    }

    public static class Builder {

        private Context context;
        private float dividerSize = 1;
        private int orientation = VERTICAL;
        /**
         * Without setColor this stays 0, which is fully transparent, so the dividers take space
         * but can't be seen.
         */
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDividerSize(float dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public SuperItemDecorationPlus bulid() {
            return new SuperItemDecorationPlus(this);
        }
    }
}
