/*
 * Adds old-named helpers to DensityUtil and reuses its screen-width and text-width methods. It
 * also hides the keyboard, reads the data version and makes share pictures through ActivityUtils.
 */
package com.evvenix.lol.toolbox.support.component.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.support.component.util.ActivityUtils;

import java.util.List;

/** DensityUtil under its old name, plus the app's data version and share pictures. */
public class AndroidApiUtils extends DensityUtil {

    /**
     * Uses the view's window token, so the keyboard closes only for a view that is attached to a
     * window.
     */
    public static void hideInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getWindowsWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getChatFormWidth(Context context) {
        return getMaxTextWidth(context);
    }

    /**
     * The data version is the app's version code as text; "0" is returned when the package lookup
     * fails.
     */
    public static String getDataVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * Draws the given views into one share bitmap with the watermark, as
     * ActivityUtils.createShareBitmap does.
     */
    public static Bitmap getBitmapByViews(List<View> views, Bitmap watermark) {
        return ActivityUtils.createShareBitmap(views, watermark);
    }

    public static Bitmap scaleBimap(Bitmap bitmap) {
        return ActivityUtils.compressBitmap(bitmap);
    }

    public static String saveBitmapFile(Bitmap bitmap) {
        return ActivityUtils.saveBitmapToFile(bitmap);
    }
}
