/*
 * Base for chained page transformers: each call first runs nextTransformer, which starts as
 * NonPageTransformer.DEFAULT, and then the subclass's scalePage. The subclass therefore runs last
 * and wins wherever both set the same property.
 */
package com.pelrodex.view.viewpager;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    protected ViewPager.PageTransformer nextTransformer = NonPageTransformer.DEFAULT; // subclasses can replace it

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float scale) {
        // A null nextTransformer skips the chain and leaves scalePage as the only step.
        if (null != nextTransformer) {
            nextTransformer.transformPage(view, scale);
        }
        scalePage(view, scale);
    }

    protected abstract void scalePage(View view, float scale);
}
