/*
 * Appends saturation 1.6, then a red gain of 1.1 plus 10 and a blue gain of 0.9; postConcat
 * applies them in that order.
 */
package com.evvenix.lol.support.lib.filter;

/** Warmer, more saturated colours. */
public class SaturationFilter implements ImageFilter {
    @Override
    public FilterBitmap apply(FilterBitmap b) {
        android.graphics.ColorMatrix m = new android.graphics.ColorMatrix();
        m.setSaturation(1.6f);
        b.matrix.postConcat(m);
        return b.color(new float[]{1.1f, 0, 0, 0, 10, 0, 1, 0, 0, 0, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1, 0});
    }
}
