/*
 * Sets vignette 0.6, so process() darkens the edges to alpha 153.
 */
package com.evvenix.lol.support.lib.filter;

/** Dark edges. */
public class VignetteFilter implements ImageFilter {
    @Override
    public FilterBitmap apply(FilterBitmap b) {
        b.vignette = 0.6f;
        return b;
    }
}
