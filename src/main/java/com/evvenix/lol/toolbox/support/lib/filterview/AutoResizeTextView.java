/*
 * Fits the text to the width while measuring. After a normal measure, onMeasure lowers the paint
 * size one pixel at a time, starting from the size last given to setTextSize, and then measures
 * again at the size it found.
 */
package com.evvenix.lol.toolbox.support.lib.filterview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A single-line text view that shrinks its text size, down to 8sp, until the text fits its width;
 * setTextSize sets the size it starts from.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Records the resulting size in pixels; onMeasure always starts from it, so text can grow
        // back when it becomes shorter.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || getText().length() == 0) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        float size = maxTextSize;
        getPaint().setTextSize(size);
        // Example: start at 40px with a minimum of 8sp = 16px at density 2; the loop stops at the
        // first size whose text fits, or at 16px even if the text is still too wide.
        while (size > minSize && getPaint().measureText(getText().toString()) > available) {
            size -= 1f;
            getPaint().setTextSize(size);
        }
        if (size != getTextSize()) {
            // Goes to super so that maxTextSize keeps the starting size instead of the shrunk one,
            // then measures again so the height matches the new size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
