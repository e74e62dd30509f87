/*
 * Appends channel gains of 1.2, 1.2 and 1.1 minus 20, and sets vignette 0.8 for edges darkened to
 * alpha 204.
 */
package com.evvenix.lol.support.lib.filter;

/** Strong colours with dark edges. */
public class LomoFilter implements ImageFilter {
    @Override
    public FilterBitmap apply(FilterBitmap b) {
        b.color(new float[]{1.2f, 0, 0, 0, -20, 0, 1.2f, 0, 0, -20, 0, 0, 1.1f, 0, -20, 0, 0, 0, 1, 0});
        b.vignette = 0.8f;
        return b;
    }
}
