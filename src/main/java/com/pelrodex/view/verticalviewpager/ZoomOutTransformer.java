/*
 * Vertical page transformer that fades pages as they move away from the centre and shrinks pages
 * leaving upward slightly, then applies the same vertical-slide translation as DefaultTransformer.
 */
package com.pelrodex.view.verticalviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Alpha stays 0 at positions of -1 or below and above 1, so those pages are invisible.
        float alpha = 0;
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Example: position 0.25 gives alpha 0.75; this branch changes no scale.
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
            // The scale never goes below 0.9: position -0.5 gives 1 - 0.5 = 0.5, raised to 0.9.
            float scaleFactor = Math.max(0.9f, 1 - Math.abs(position));
            float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
            float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;
            float transx = 0;
            if (position < 0) {
                transx = horizontalMargin - verticalMargin / 2;
            } else {
                transx = -horizontalMargin + verticalMargin / 2;
            }
            view.setTranslationX(transx);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
        view.setAlpha(alpha);
        // These two translations run for every position, after alpha and scale, so each page still
        // follows the vertical slide.
        view.setTranslationX(-position * view.getWidth());
        view.setTranslationY(position * view.getHeight());
    }
}
