/*
 * Glide bitmap transformation that center-crops to the target size, then paints the crop through a
 * BitmapShader into a rounded rectangle whose radius is the given dp converted to pixels. Corners
 * flagged through setExceptCorner are painted again as plain squares from the same shader, so they
 * stay sharp. equals, hashCode and the disk cache key all come from key(), so two instances with
 * the same pixel radius and flags share cached results.
 */
package com.pelrodex.view.glidetransform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Glide 变换：居中裁剪后切圆角，半径单位 dp。setExceptCorner 可让指定的角保持直角。
 */
public class RoundedCornersTransform extends CenterCrop {
    private final float radius;
    /** 左上、右上、左下、右下，true 为不切圆角 */
    private final boolean[] except = new boolean[4];

    public RoundedCornersTransform(int radiusDp) {
        // Uses the system display density; e.g. 4dp at density 3 becomes 12px. The Context
        // overload reads the app's own resources instead.
        this.radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    public RoundedCornersTransform(Context context, int radiusDp) {
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * These flags are part of key(), so setting them also changes the cache key; set them before
     * the request is built.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        except[0] = leftTop;
        except[1] = rightTop;
        except[2] = leftBottom;
        except[3] = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop already has the output size, so the canvas below matches it one to one.
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // Taken from Glide's pool as ARGB_8888 so the transparent area outside the curve keeps its
        // alpha.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP maps source pixels straight onto the canvas, since source and result have the same
        // width and height.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Filling a radius-sized square at a corner with the same shader covers the curve and
        // restores the square corner; e.g. radius 12 fills 0 to 12 on both axes.
        if (except[0]) canvas.drawRect(0, 0, radius, radius, paint);
        if (except[1]) canvas.drawRect(width - radius, 0, width, radius, paint);
        if (except[2]) canvas.drawRect(0, height - radius, radius, height, paint);
        if (except[3]) canvas.drawRect(width - radius, height - radius, width, height, paint);
        return result;
    }

    private String key() {
        // Holds the radius in pixels, so the same dp on devices with different densities gives
        // different keys.
        return "com.pelrodex.view.glidetransform.RoundedCornersTransform" + radius + Arrays.toString(except);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && key().equals(((RoundedCornersTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
