/*
 * Shrinks banner pages as they move off centre, down to a floor of 95%: offset 0 keeps scale 1,
 * 0.06 gives 0.97, and 0.1 or more gives 0.95.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

class ScalePageTransformer implements ViewPager.PageTransformer {
    final AdapterZixunFixedTitle owner;

    ScalePageTransformer(AdapterZixunFixedTitle owner) {
        this.owner = owner;
    }

    @Override
    public void transformPage(@NonNull View view, float v) {
        float scale = (float) Math.max(0.95, 1 - Math.abs(v) / 2);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
