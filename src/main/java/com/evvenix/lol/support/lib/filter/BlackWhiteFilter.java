/*
 * Replaces the colour matrix with a zero-saturation one, so process() renders grey.
 */
package com.evvenix.lol.support.lib.filter;

/** Grey picture. */
public class BlackWhiteFilter implements ImageFilter {
    @Override
    public FilterBitmap apply(FilterBitmap b) {
        b.matrix.setSaturation(0);
        return b;
    }
}
