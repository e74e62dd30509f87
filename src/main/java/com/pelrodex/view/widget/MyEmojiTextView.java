/*
 * Text view that limits itself to a set number of lines, from the max_line_count attribute with a
 * default of 1. Just before drawing, it cuts its own text at the last allowed line and appends an
 * ellipsis.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.pelrodex.view.R;

public class MyEmojiTextView extends AppCompatTextView {

    /**
     * Stays 1 when the view is built with only a context, because only the attribute constructors
     * read it.
     */
    private int maxLineCount = 1;


    public MyEmojiTextView(Context context) {
        super(context);
    }

    public MyEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.MyEmojiTextView, 0, 0);
        maxLineCount = arrays.getInteger(R.styleable.MyEmojiTextView_max_line_count, 1);
    }

    public MyEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.MyEmojiTextView, defStyleAttr, 0);
        maxLineCount = arrays.getInteger(R.styleable.MyEmojiTextView_max_line_count, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence content = getText();

        if (getLineCount() > maxLineCount) {
            // Index just past the last visible character of the final allowed line.
            int end = getLayout().getLineVisibleEnd(maxLineCount - 1);
            if (content.length() > end) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // One more character is dropped to make room for "...". For example, with two
                // lines allowed, a line-1 end of 40 and 60 characters of text, characters 0 to 38
                // are kept. setText replaces the content, so later draws see only the shortened
                // text.
                builder.append(content.subSequence(0, end - 1)).append("...");
                setText(builder);
            }
        }
        super.onDraw(canvas);
    }


}
