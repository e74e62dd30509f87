/*
 * Decodes picture files in two passes to bound their size, and compresses bitmaps to JPEG at
 * quality 80.
 */
package com.evvenix.lol.support.component.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Reads a picture file scaled down to at most 1280 pixels a side, and packs a bitmap as JPEG. */
public class BitmapUtil {

    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int size = 1;
        // The first pass reads only the size. Then size doubles until the longer side divided by
        // it is at most 1280: 3000x2000 gives 3000, 1500, then 750, so size 4 and a bitmap of
        // about 750x500.
        while (Math.max(options.outWidth, options.outHeight) / size > 1280) {
            size *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = size;
        return BitmapFactory.decodeFile(path, options);
    }

    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
