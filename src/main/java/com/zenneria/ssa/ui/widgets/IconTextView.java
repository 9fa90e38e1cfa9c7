package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenneria.ssa.ui.utils.IconDrawable;

/**
 * TextView whose text, from XML or setText, may hold "{ic_name}" tokens (e.g. "{ic_pencil}"); each
 * one naming an Icon constant is shown as that glyph of the icon font. Other text is plain.
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(IconDrawable.compute(getContext(), text), type);
    }
}
