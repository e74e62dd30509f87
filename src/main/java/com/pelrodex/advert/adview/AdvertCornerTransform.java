/*
 * Glide transformation that first center-crops the loaded image through its CenterCrop parent and
 * then redraws the cropped bitmap with rounded corners. The corner radius is given in dp and
 * converted to pixels once, at construction. Each call draws into a bitmap of the cropped size,
 * taken from Glide's bitmap pool when one is available.
 */
package com.pelrodex.advert.adview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class AdvertCornerTransform extends CenterCrop {

    private float radius;

    /**
     * The radius is in dp and scaled by the system display density, so 4 on a density-3 screen
     * gives a 12px corner radius.
     */
    public AdvertCornerTransform(int radius) {
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels, so the rounded-rect draw copies the image only
        // inside the rounded outline and leaves the corners transparent.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }
}
