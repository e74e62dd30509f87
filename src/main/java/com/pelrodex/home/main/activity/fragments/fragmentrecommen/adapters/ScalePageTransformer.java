/*
 * Shrinks pager pages as they move away from the center, down to 95% of their size.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

class ScalePageTransformer implements ViewPager.PageTransformer {

    final AdapterFixedTitle title;

    ScalePageTransformer(AdapterFixedTitle title) {
        this.title = title;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Scale is 1 minus half the offset, floored at 0.95: offset 0 gives 1.0, offset 0.05 gives
        // 0.975, and any offset of 0.1 or more gives 0.95.
        float scaleFactor = (float) Math.max(0.95, 1 - Math.abs(position) / 2f);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
