/*
 * canScrollVertically gates the vertical scrolling that RecyclerView performs, while
 * smoothScrollToPosition builds a fresh LinearSmoothScroller on each call with its per-pixel speed
 * overridden.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Vertical LinearLayoutManager whose smoothScrollToPosition runs faster than the default (15 ms per
 * inch instead of 25), and whose vertical scrolling can be switched off with setScrollEnabled.
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    private static final float MILLISECONDS_PER_INCH = 15f;
    private boolean scrollEnabled = true;

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold, so a horizontal manager still reports no vertical scrolling even while
        // enabled.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: 15 divided by dots per inch, e.g. 15 / 480 ≈ 0.031 ms
                // per pixel on a 480 dpi screen, so 1000 px take about 31 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // Targets the requested adapter position, and the layout manager then runs the scroller.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
