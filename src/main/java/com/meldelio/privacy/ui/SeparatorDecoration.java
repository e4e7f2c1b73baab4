/*
 * Item decoration for a RecyclerView. It reserves a one-pixel gap above every row except the first
 * and draws a line in that colour in each gap, inset by the list's left and right padding.
 */
package com.meldelio.privacy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a one-pixel line between the rows of a list.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint = new Paint();

    public SeparatorDecoration(int color) {
        paint.setColor(color);
        paint.setStrokeWidth(1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets no gap, so there is no line above the first row; a view without
        // a position reports -1, which also fails this test.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = 1;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Starts at layout child 1, so no line is drawn above whichever row is laid out first on
        // screen.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // One pixel above the child's top lands in the gap reserved by getItemOffsets, e.g. a
            // child whose top is 120 gets its line at y 119.
            float y = child.getTop() - 1;
            canvas.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, paint);
        }
    }

    /**
     * Builds a separator; light grey unless a colour is given.
     */
    public static class Builder {
        private int color = Color.LTGRAY;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public SeparatorDecoration build() {
            return new SeparatorDecoration(color);
        }
    }
}
