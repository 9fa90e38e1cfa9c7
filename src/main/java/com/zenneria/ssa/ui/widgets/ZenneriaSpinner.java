/*
 * Subclasses MaterialSpinner without adding behavior; the three constructors forward context, XML
 * attributes and default style attribute unchanged so layouts can inflate it.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import fr.ganfra.materialspinner.MaterialSpinner;

public class ZenneriaSpinner extends MaterialSpinner {
  public ZenneriaSpinner(Context context) {
    super(context);
  }

  public ZenneriaSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZenneriaSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
