package com.pelrodex.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer DEFAULT = new NonPageTransformer();

    @Override
    public void transformPage(View view, float scale) {
        // keeps the page at (almost) its full size
        view.setScaleX(0.999F);
    }
}
