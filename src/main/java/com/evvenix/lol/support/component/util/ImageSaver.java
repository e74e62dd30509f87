/*
 * Writes and reads picture files and reads an asset as text. Failures come back as a result value
 * instead of an exception.
 */
package com.evvenix.lol.support.component.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Saves a bitmap as a JPEG file, reads a picture file and reads a text asset. */
public class ImageSaver {

    public static String save(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name);
        // Missing folders are created first. The path is returned even when compressing or writing
        // fails, so it does not prove the file exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static String readAssetText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            byte[] data = new byte[in.available()];
            int n = in.read(data);
            // read returns -1 for an empty asset, and Math.max turns that into an empty string.
            // Any exception also gives an empty string.
            return new String(data, 0, Math.max(n, 0), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
