/*
 * Subclasses CardView without adding behaviour; the three constructors forward to CardView's, so
 * the view can be built in code or inflated from XML, with or without a default style attribute.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

public class ZenneriaCardView extends CardView {
    public ZenneriaCardView(Context context) {
        super(context);
    }

    public ZenneriaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenneriaCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
