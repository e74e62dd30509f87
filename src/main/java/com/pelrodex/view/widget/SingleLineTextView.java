/*
 * Text view that scales its text size down in one proportional step so the whole string fits its
 * width minus padding. Fitting runs after every draw, so a change shows through the redraw that
 * setTextSize requests.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;

public class SingleLineTextView extends AppCompatTextView {

    private Paint paint;
    private float textSize;

    public SingleLineTextView(Context context) {
        super(context);
    }

    private void fitTextSize(String content, int maxLineWidth) {
        if (content != null && maxLineWidth > 0) {
            paint = this.getPaint();

            maxLineWidth = maxLineWidth - this.getPaddingLeft() - this.getPaddingRight();

            textSize = this.getTextSize();
            float curLength = paint.measureText(content);

            if (curLength > maxLineWidth) {
                // For example, a 300 px width with 10 px padding on each side leaves 280 px, and
                // text measuring 350 px at size 40 becomes 40 × 280 / 350 = 32. Text that already
                // fits keeps its size, so the size never grows back.
                textSize *= (maxLineWidth / curLength);
            }

            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Width is 0 before the first layout, and then nothing changes.
        fitTextSize(getText().toString(), getWidth());
    }
}
