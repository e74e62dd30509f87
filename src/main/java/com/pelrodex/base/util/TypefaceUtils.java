/*
 * Lazily loads two fonts from assets into static fields, so only the first call per font reads the
 * file and later calls return the same Typeface whatever Context is passed.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {

    private static Typeface typeface;
    private static Typeface fangzhengTypeface;

    public static Typeface getRankTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "font/rank.ttf");
        }
        return typeface;
    }
    public static Typeface getFangzhengTypeface(Context context) {
        if (fangzhengTypeface == null) {
            fangzhengTypeface = Typeface.createFromAsset(context.getAssets(), "font/fangzhenzongyi_GBK_0.ttf");
        }
        return fangzhengTypeface;
    }
}
