/*
 * Subclasses TextView without adding behavior; the three constructors forward context, XML
 * attributes and default style attribute unchanged so layouts can inflate it.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZenneriaTextView extends TextView {
  public ZenneriaTextView(Context context) {
    super(context);
  }

  public ZenneriaTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZenneriaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
