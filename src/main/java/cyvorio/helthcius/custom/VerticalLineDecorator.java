/*
 * Reserves a one-pixel gap to the right of and below each cell in getItemOffsets, then draws the
 * lines into those gaps in onDraw. Both methods take column as position % spanCount and row as
 * position / spanCount, treating items as filling rows in adapter order, one span each, so the two
 * tests must stay alike.
 */
package cyvorio.helthcius.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines for a grid of spanCount columns: a thin vertical line between neighbouring columns
 * and a horizontal line under every row but the last.
 */
public class VerticalLineDecorator extends RecyclerView.ItemDecoration {

    private static final int LINE_WIDTH = 1;

    private final int spanCount;
    private final Paint linePaint = new Paint();

    public VerticalLineDecorator(int spanCount) {
        // Clamping to at least 1 keeps the modulo and division below from dividing by zero.
        this.spanCount = Math.max(1, spanCount);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(LINE_WIDTH);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, so it gets no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int itemCount = state.getItemCount();
        boolean lastColumn = position % spanCount == spanCount - 1;
        // With 10 items and 3 columns the last row is 9 / 3 = 3, so only position 9 loses its
        // bottom gap; position 6 (row 2) keeps it.
        boolean lastRow = position / spanCount == (itemCount - 1) / spanCount;
        outRect.set(0, 0, lastColumn ? 0 : LINE_WIDTH, lastRow ? 0 : LINE_WIDTH);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Adding the translation keeps the lines with items while they animate.
            float left = child.getLeft() + child.getTranslationX();
            float right = child.getRight() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            float bottom = child.getBottom() + child.getTranslationY();
            if (position % spanCount != spanCount - 1) {
                // Reaching one pixel further down fills the corner where the vertical and
                // horizontal gaps meet.
                canvas.drawLine(right, top, right, bottom + LINE_WIDTH, linePaint);
            }
            if (position / spanCount != (itemCount - 1) / spanCount) {
                canvas.drawLine(left, bottom, right + LINE_WIDTH, bottom, linePaint);
            }
        }
    }
}
