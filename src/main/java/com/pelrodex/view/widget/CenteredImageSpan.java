/*
 * Draws an image span with the drawable's vertical middle on the middle of the text's
 * ascent-to-descent band, not on the baseline.
 */
package com.pelrodex.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Midpoint of the text band minus half the drawable height. With baseline 100, ascent -40
        // and descent 10 the midpoint is (110 + 60) / 2 = 85, so a drawable whose bottom is 30
        // starts at 70 and spans 70 to 100.
        int transY = ((y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - b.getBounds().bottom / 2);

        // Save and restore keep the translate from shifting later drawing on the shared canvas.
        canvas.save();

        canvas.translate(x, transY);
        b.draw(canvas);


        canvas.restore();
    }
}
