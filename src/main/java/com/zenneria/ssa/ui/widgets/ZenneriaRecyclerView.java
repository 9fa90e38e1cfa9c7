/*
 * Subclasses RecyclerView without adding behavior; its three constructors pass context, XML
 * attributes and default style straight to the superclass so it can be inflated from layouts.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ZenneriaRecyclerView extends RecyclerView {
  public ZenneriaRecyclerView(Context context) {
    super(context);
  }

  public ZenneriaRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZenneriaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
