/*
 * Keeps ActivityNavigator under its old name and adds helpers for the share picture. The helpers
 * stack views into one bitmap, shrink it to a thumbnail and save it through FileUtils.
 */
package com.evvenix.support.component.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.FileUtils;

import java.util.List;

/** ActivityNavigator under its old name, plus the share picture of a stack of views. */
public class ActivityUtils extends ActivityNavigator {

    /**
     * Builds a bitmap as wide as the widest view and as tall as all views together; for example,
     * views of 720x300 and 600x500 give 720x800.
     */
    public static Bitmap createShareBitmap(List<View> views, Bitmap watermark) {
        int width = 0, height = 0;
        for (View v : views) {
            width = Math.max(width, v.getWidth());
            height += v.getHeight();
        }
        // Each side is at least 1, because Bitmap.createBitmap rejects a zero size, which is what
        // an empty list or unlaid-out views would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View v : views) {
            v.draw(canvas);
            // Shifting the canvas down by each view's height stacks the views top to bottom at the
            // left edge.
            canvas.translate(0, v.getHeight());
        }
        if (watermark != null) {
            // After the loop the origin sits at the bottom edge, so a negative y puts the
            // watermark in the bottom-right corner; for example, a 100x40 watermark on 720x800
            // lands at (620, 760).
            canvas.drawBitmap(watermark, width - watermark.getWidth(), -watermark.getHeight(), null);
        }
        return bitmap;
    }

    public static Bitmap compressBitmap(Bitmap bitmap) {
        // Caps the width at 150 and scales the height in proportion, with integer division;
        // 720x800 becomes 150x166, and narrower bitmaps keep their size.
        int width = Math.min(150, bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
    }

    public static String saveBitmapToFile(Bitmap bitmap) {
        return FileUtils.saveShareBitmap(bitmap);
    }
}
