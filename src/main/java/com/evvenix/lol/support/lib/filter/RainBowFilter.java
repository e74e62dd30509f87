/*
 * Appends a matrix in which red takes green's value, green takes blue's and blue takes red's.
 */
package com.evvenix.lol.support.lib.filter;

/** Colour channels turned round. */
public class RainBowFilter implements ImageFilter {
    @Override
    public FilterBitmap apply(FilterBitmap b) {
        return b.color(new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }
}
