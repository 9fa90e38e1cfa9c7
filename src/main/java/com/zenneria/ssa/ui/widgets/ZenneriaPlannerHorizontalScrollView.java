package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Reports every change of its horizontal offset, so the planner can keep the header row and the
 * table body scrolled together. Mirroring is loop-free: scrollTo to the current offset reports
 * nothing.
 */
public class ZenneriaPlannerHorizontalScrollView extends HorizontalScrollView {

    public interface OnHorizontalScrollChangedListener {
        void onHorizontalScrollChange(int scrollX);
    }

    private OnHorizontalScrollChangedListener listener;

    public ZenneriaPlannerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalScrollChangeListener(OnHorizontalScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onHorizontalScrollChange(l);
        }
    }
}
