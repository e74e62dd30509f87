/*
 * Makes pages slide vertically as a stack: every page is pulled back horizontally, pages at
 * negative positions move up by their height fraction, and pages at zero or positive positions
 * stay put vertically.
 */
package com.pelrodex.view.verticalviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 实现叠加PageTransformer
 *
 */
public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(position < 0 ? position * page.getHeight() : 0f);
    }

}
