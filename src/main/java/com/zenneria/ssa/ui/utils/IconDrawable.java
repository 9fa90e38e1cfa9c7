package com.zenneria.ssa.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws one Icon glyph with the icon font, centred in its bounds. Without sizeDp or actionBarSize
 * it has no intrinsic size and fills whatever bounds it gets. Also holds the "{ic_name}" token
 * parsing that IconTextView uses, since only this package can read Icon.character.
 */
public class IconDrawable extends Drawable {

    /** The icon font, an asset: assets/fonts/zenneria-icons.ttf. */
    private static final String FONT_ASSET = "fonts/zenneria-icons.ttf";
    private static final int ACTION_BAR_ICON_SIZE_DP = 24;
    private static final Pattern TOKEN = Pattern.compile("\\{(ic_[a-z0-9_]+)\\}");
    private static Typeface typeface;

    private final Context context;
    private final String glyph;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int size = -1;

    public IconDrawable(Context context, Icon icon) {
        this.context = context;
        this.glyph = String.valueOf(icon.character);
        paint.setTypeface(getTypeface(context));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
    }

    public IconDrawable actionBarSize() {
        return sizeDp(ACTION_BAR_ICON_SIZE_DP);
    }

    public IconDrawable sizeDp(int dp) {
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        setBounds(0, 0, size, size);
        invalidateSelf();
        return this;
    }

    public IconDrawable color(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setTextSize(bounds.height());
        Rect textBounds = new Rect();
        paint.getTextBounds(glyph, 0, 1, textBounds);
        float baseline = bounds.exactCenterY() - textBounds.exactCenterY();
        canvas.drawText(glyph, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
        }
        return typeface;
    }

    /**
     * Replaces every "{ic_name}" token naming an Icon constant (e.g. "{ic_pencil}" → Icon.ic_pencil)
     * with that glyph in the icon font; other text and its spans stay as they are. A token naming
     * no constant is left untouched.
     */
    public static CharSequence compute(Context context, CharSequence text) {
        if (text == null || text.toString().indexOf("{ic_") < 0) {
            return text;
        }
        ArrayList<int[]> tokens = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find()) {
            tokens.add(new int[]{matcher.start(), matcher.end()});
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // From the end, so earlier offsets stay valid while tokens shrink to one character.
        for (int i = tokens.size() - 1; i >= 0; i--) {
            int start = tokens.get(i)[0];
            int end = tokens.get(i)[1];
            Icon icon;
            try {
                icon = Icon.valueOf(text.subSequence(start + 1, end - 1).toString());
            } catch (IllegalArgumentException e) {
                continue;
            }
            builder.replace(start, end, String.valueOf(icon.character));
            builder.setSpan(new IconFontSpan(getTypeface(context)), start, start + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private static class IconFontSpan extends MetricAffectingSpan {
        private final Typeface font;

        IconFontSpan(Typeface font) {
            this.font = font;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setTypeface(font);
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.setTypeface(font);
        }
    }
}
