/*
 * Appends a matrix mixing all three channels into each output, weighting green most, for sepia.
 */
package com.evvenix.lol.support.lib.filter;

/** Sepia tones. */
public class OldPhotoFilter implements ImageFilter {
    @Override
    public FilterBitmap apply(FilterBitmap b) {
        return b.color(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
    }
}
