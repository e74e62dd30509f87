package com.evvenix.lol.support.lib.filter;

/** One picture effect: sets up a FilterBitmap that process() then renders. */
public interface ImageFilter {
    FilterBitmap apply(FilterBitmap bitmap);
}
