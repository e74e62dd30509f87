/*
 * Clickable text span that passes taps to an optional listener, where a null listener makes a tap
 * do nothing. When styling, it only turns the underline off and does not call the super method.
 */
package com.pelrodex.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineSpan extends ClickableSpan {
    View.OnClickListener clickListener;

    public NoUnderlineSpan(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        if (this.clickListener != null) {
            this.clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
