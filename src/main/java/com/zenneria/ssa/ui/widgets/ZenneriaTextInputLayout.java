package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * Adds nothing to TextInputLayout; it is the type the layouts declare and the fragments cast to.
 */
public class ZenneriaTextInputLayout extends TextInputLayout {
    public ZenneriaTextInputLayout(Context context) {
        super(context);
    }

    public ZenneriaTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
