package com.pelrodex.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class TransFormer implements ViewPager.PageTransformer {

    public static float minScale = 0.5f;

    @Override
    public void transformPage(View view, float position) {

        if (position < -1) {    //[-Infinity,-1)
            //This page is way off-screen to the left.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position > 1) { //(1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~ 0.0
            //Modify the default slide transition shrink the page as well
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            if (position < 0) {
                float scale = (position * 0.2f) + 1;
                view.setScaleX(scale);
                view.setScaleY(scale);

            } else {
                float scale = 1 - (position * 0.2f);
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
    }
}
