/*
 * Loads bitmaps for image views and keeps decoded results in a per-instance map of soft references
 * keyed by file path, so the garbage collector may reclaim them under memory pressure. display
 * prefers the thumbnail path and serves a cached bitmap at once; otherwise it blanks the view and
 * starts a ThumbnailLoadThread with both paths and the callback. decodeFile downsamples a file by
 * powers of two until both sides fit within 512 pixels, and putCache stores a bitmap under its
 * path. The callback receives the full image path as its first extra argument, which the adapters'
 * callbacks compare with the view's tag.
 */
package com.pelrodex.user.loltask.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoader {

    /**
     * Entries whose bitmap has been collected stay in the map, and display treats them as misses.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache;

    public interface LoadCallback {
        void onBitmapLoaded(ImageView image, Bitmap bmp, Object... objects);
    }

    /**
     * Bound to the Looper of the thread that constructs the loader.
     */
    public Handler handler = new Handler();

    public final String tag = ImageLoader.class.getSimpleName();

    public ImageLoader() {
        bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    }

    public Bitmap decodeFile(String filePath) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        // The stream is reopened for the real decode because the bounds pass has consumed it.
        bis.close();
        int i = 0;
        while (true) {
            // Finds the smallest shift that brings both sides to 512 or less. For 3000 by 2000, i
            // = 2 gives 750, and i = 3 gives 375 by 250, so inSampleSize is 8.
            if ((options.outWidth >> i <= 512) && (options.outHeight >> i <= 512)) {
                bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
                options.inSampleSize = (int) Math.pow(2.0, i);
                options.inJustDecodeBounds = false;
                try {
                    // Returns whatever BitmapFactory yields, which may be null when the file
                    // cannot be decoded.
                    return BitmapFactory.decodeStream(bis, null, options);
                } catch (OutOfMemoryError e) {
                    // Free memory and try decoding again
                    Runtime.getRuntime().gc();
                    // The retry doubles the sample size; the finally block has already closed this
                    // attempt's stream.
                    i += 1;
                    continue;
                } finally {
                    bis.close();
                }
            }
            i += 1;
        }
    }


    public void display(final ImageView image, final String thumbnailPath, final String imgPath, final LoadCallback callback) {
        // With both paths empty nothing is drawn, and the view keeps its current bitmap.
        if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(imgPath)) {
            Log.e(tag, "no paths pass in");
            return;
        }

        final String path;
        final boolean isThumbnailPath;
        if (!TextUtils.isEmpty(thumbnailPath)) {
            path = thumbnailPath;
            isThumbnailPath = true;
        } else if (!TextUtils.isEmpty(imgPath)) {
            path = imgPath;
            isThumbnailPath = false;
        } else {
            return;
        }

        // The cache is looked up under the chosen path, which is the thumbnail when one is given.
        if (bitmapCache.containsKey(path)) {
            SoftReference<Bitmap> sb = bitmapCache.get(path);
            Bitmap bmp = sb.get();
            if (bmp != null) {
                if (callback != null) {
                    // On a hit the callback receives imgPath, which may be empty when only a
                    // thumbnail was given. The view is also set directly, so the bitmap shows even
                    // if the callback's tag check rejects it.
                    callback.onBitmapLoaded(image, bmp, imgPath);
                }
                image.setImageBitmap(bmp);
                Log.d(tag, "hit cache");
                return;
            }
        }

        // Blank the view before the asynchronous load so a recycled view does not show its
        // previous picture in the meantime.
        image.setImageBitmap(null);
        new ThumbnailLoadThread(this,
                isThumbnailPath, thumbnailPath, imgPath, path, callback, image).start();
    }


    public void putCache(String url, Bitmap bmp) {
        // Empty keys and null bitmaps are ignored, and an existing entry for the same url is
        // replaced.
        if (TextUtils.isEmpty(url) || (bmp == null)) {
            return;
        }

        SoftReference<Bitmap> sb = new SoftReference<Bitmap>(bmp);
        bitmapCache.put(url, sb);
    }

}
