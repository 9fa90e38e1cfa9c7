/*
 * Subclasses TabLayout without adding behavior; the three constructors forward context, XML
 * attributes and default style attribute unchanged so layouts can inflate it.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class ZenneriaTabLayout extends TabLayout {

  public ZenneriaTabLayout(Context context) {
    super(context);
  }

  public ZenneriaTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZenneriaTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
