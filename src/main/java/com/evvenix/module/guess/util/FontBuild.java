/*
 * Fluent builder: build wraps the text once, each setFontColor call adds a colour span over the
 * first match of a substring, and create returns that same SpannableString rather than a copy.
 */
package com.evvenix.module.guess.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds a SpannableString whose matching parts are coloured. */
public class FontBuild {
    private final SpannableString mText;

    private FontBuild(String text) {
        mText = new SpannableString(text);
    }

    public static FontBuild build(String text) {
        return new FontBuild(text);
    }

    /** Colours the first occurrence of part. */
    public FontBuild setFontColor(int color, String part) {
        int start = mText.toString().indexOf(part);
        // A part that does not occur is skipped without error.
        if (start >= 0) mText.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString create() {
        return mText;
    }
}
