/*
 * Aligns an inline drawable with the vertical center of the text instead of its baseline. getSize
 * reserves line height equal to the drawable's height, and draw shifts the drawable to the font's
 * center; both read the drawable's bounds, which must be set first.
 */
package com.pelrodex.view.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    private int size;

    public CenteredImageSpan(Drawable d) {
        super(d);
        size = size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable draw = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Midpoint of ascent and descent minus half the drawable height: y=100, ascent=-40,
        // descent=10 and height 60 give (110+60)/2-30=55, so the image spans 55..115 around center
        // 85.
        int transY = (y + fm.descent
                + y + fm.ascent) / 2
                - draw.getBounds().bottom / 2;

        // save/restore keeps the translation from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        draw.draw(canvas);
        canvas.restore();

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // fm is null when the caller only wants the width.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            int halfHeight = fontHeight / 4;

            // Ascent and descent are 2*centerY apart, which is the drawable height: height 60 and
            // font height 64 give ascent -46 and descent 14.
            fm.top = fm.ascent = -(centerY + halfHeight);;
            fm.bottom = centerY - halfHeight;
            fm.descent = centerY - halfHeight;
        }

        // The right bound serves as the width because EmojiManager sets bounds starting at 0.
        return rect.right;
    }

}
