/*
 * Reserves a divider's height below each item in getItemOffsets, then paints a rectangle into that
 * gap in onDraw for every child currently attached.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenneria.ssa.R;

/**
 * Draws a one-dp grey line under every item of a vertical list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.grey_db));
        // Converted to whole pixels; the same value sizes both the reserved gap and the painted
        // line, so they always match.
        height = context.getResources().getDimensionPixelSize(R.dimen.one_dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's width between its left and right padding, not each child's own
        // width.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Starting below the child's bottom margin puts the line inside the space reserved by
            // getItemOffsets, under the item rather than over it.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
