/*
 * Turns a horizontal ViewPager slide into a vertical one: each page is shifted back by its
 * horizontal offset and moved down by the same fraction of its own height.
 */
package com.pelrodex.view.verticalviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 自定义 PageTransformer
 *
 */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (!(0 <= position && position <= 1) && -1 < position) {
            if (position < 0) {
            } else if (position == 0) {

            } else {

            }
        }
        // Example: at position 0.5 on a 400px-wide, 800px-tall page, translationX is -200, which
        // cancels the pager's sideways placement, and translationY is 400, so the page sits half a
        // page lower.
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(position * page.getHeight());
    }
}
