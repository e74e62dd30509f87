/*
 * Appends a matrix blending the channels towards brown, lifting red by 20 and green by 10.
 */
package com.evvenix.lol.support.lib.filter;

/** Faded brown tones. */
public class VintageFilter implements ImageFilter {
    @Override
    public FilterBitmap apply(FilterBitmap b) {
        return b.color(new float[]{0.6f, 0.3f, 0.1f, 0, 20, 0.3f, 0.6f, 0.1f, 0, 10, 0.2f, 0.3f, 0.4f, 0, 0, 0, 0, 0, 1, 0});
    }
}
