/*
 * FloatingActionButton subclass that adds no behaviour; its three constructors forward unchanged,
 * so it can be created in code or inflated from XML, with or without a default style attribute.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class ZenneriaFloatingActionButton extends FloatingActionButton {

    public ZenneriaFloatingActionButton(Context context) {
        super(context);
    }

    public ZenneriaFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenneriaFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
