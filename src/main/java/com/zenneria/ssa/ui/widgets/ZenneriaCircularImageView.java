/*
 * Round image view that can stamp a centred white text label over its image. setText only stores
 * the label. Each later setImageDrawable call with a label set draws the drawable into a new
 * square bitmap, writes the label in its centre and passes the result on as a RoundedDrawable.
 * Without a label, or with a null drawable, the drawable goes through unchanged.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenneria.ssa.R;

public class ZenneriaCircularImageView extends RoundedImageView {
    String mText;

    public ZenneriaCircularImageView(Context context) {
        this(context, null);
    }

    public ZenneriaCircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenneriaCircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCornerRadius(3f);
        setOval(true);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (mText != null && drawable != null) {

            // The side length is the intrinsic width, at least 48 px, and it is used for both
            // dimensions. A drawable 32 px wide, or one reporting -1 for no intrinsic size, gives
            // a 48x48 bitmap.
            Bitmap mutableBitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 48),
                    Math.max(drawable.getIntrinsicWidth(), 48), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(mutableBitmap);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
            p.setColor(Color.WHITE);
            p.setTextSize(getResources().getDimension(R.dimen.default_text_size));

            drawable.setBounds(0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight());
            drawable.draw(c);

            float xPos = (c.getWidth() / 2);
            // Centres the text vertically. Ascent is negative, so with ascent -30 and descent 8
            // the baseline lands 11 px below the middle.
            float yPos = (c.getHeight() / 2) - ((p.descent() + p.ascent()) / 2);

            p.setTextAlign(Paint.Align.CENTER);
            c.drawText(mText, xPos, yPos, p);

            super.setImageDrawable(new RoundedDrawable(mutableBitmap));

        } else
            super.setImageDrawable(drawable);


    }

    /**
     * Only stores the label for the next setImageDrawable call and returns this for chaining. The
     * current image is not redrawn, so call this before setting the image.
     */
    public ZenneriaCircularImageView setText(String text) {
        this.mText = text;
        return this;
    }
}
