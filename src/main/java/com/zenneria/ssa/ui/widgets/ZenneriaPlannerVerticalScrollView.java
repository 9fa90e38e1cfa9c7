package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Reports every change of its vertical offset, so the planner can keep the time column and the
 * table body scrolled together. Mirroring is loop-free: scrollTo to the current offset reports
 * nothing.
 */
public class ZenneriaPlannerVerticalScrollView extends ScrollView {

    public interface OnVerticalScrollChangedListener {
        void onVerticalScrollChange(int scrollY);
    }

    private OnVerticalScrollChangedListener listener;

    public ZenneriaPlannerVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerticalScrollChangeListener(OnVerticalScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onVerticalScrollChange(t);
        }
    }
}
