/*
 * A clickable text span that draws its text in the colour R.color.t_5 with no underline, and does
 * nothing when tapped.
 */
package com.pelrodex.news.textspan;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.news.R;

/**
 * @Descrip 去掉ClickableSpan 文字默认的下划线
 */
public class NoUnderlineClickableSpan extends ClickableSpan {

    /**
     * Held so the colour resource can be looked up each time the span is drawn.
     */
    private Context context;

    public NoUnderlineClickableSpan(Context context) {
        this.context = context;
    }

    /**
     * Empty on purpose, so a tap on the span has no effect.
     */
    @Override
    public void onClick(View widget) {
        //do nothing
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Reads the colour from resources on every draw, so the context must still be valid while
        // the text is shown.
        ds.setColor(context.getResources().getColor(R.color.t_5));//字体颜色
        ds.setUnderlineText(false);//去掉下划线
    }
}
