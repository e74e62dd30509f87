/*
 * Page transformer for a ViewPager that shrinks pages as they move off centre, down to 85% of full
 * size. It also shifts them horizontally toward the centre.
 */
package com.pelrodex.view.banner;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager滚动动画
 */

public class BannerZoomOutSlide implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 && position > 1) {
            return;
        }

        float scaleFactor = 0.85f;

        float height = page.getHeight();
        float width = page.getWidth();
        float scaleDelta = Math.abs(position);

        // Scale falls linearly with distance from the centre and is floored at 0.85; for example,
        // position 0.5 gives max(0.85, 0.5) = 0.85.
        float scale = Math.max(scaleFactor, 1 - scaleDelta);
        float ux = height * (1 - scale) / 2;
        float uy = width * (1 - scale) / 2;

        page.setPivotY(height * 0.5f);
        page.setPivotX(width * 0.5f);

        // Pages left of centre shift right and the rest shift left. For example, a 400×200 page at
        // 0.5 gets ux = 15 and uy = 30, so translationX = -30 + 7.5 = -22.5.
        if (position < 0) {
            page.setTranslationX(uy - ux / 2);
        } else {
            page.setTranslationX(-uy + ux / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
