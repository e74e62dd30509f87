/*
 * Appends a matrix that scales red, green and blue by 1.3 and subtracts 10, so grey 128 becomes
 * about 156.
 */
package com.evvenix.lol.support.lib.filter;

/** Brighter picture with more contrast. */
public class BrightContrastFilter implements ImageFilter {
    @Override
    public FilterBitmap apply(FilterBitmap b) {
        return b.color(new float[]{1.3f, 0, 0, 0, -10, 0, 1.3f, 0, 0, -10, 0, 0, 1.3f, 0, -10, 0, 0, 0, 1, 0});
    }
}
