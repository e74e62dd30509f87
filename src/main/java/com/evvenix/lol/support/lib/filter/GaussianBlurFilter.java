/*
 * Sets blur to 8, so process() shrinks the picture eightfold and stretches it back.
 */
package com.evvenix.lol.support.lib.filter;

/** Soft, blurred picture. */
public class GaussianBlurFilter implements ImageFilter {
    @Override
    public FilterBitmap apply(FilterBitmap b) {
        b.blur = 8;
        return b;
    }
}
