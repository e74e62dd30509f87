/*
 * Glide listener that turns a loaded image into the share thumbnail for NewsDetailActivity. The
 * image is scaled into a 60dp square, and the video mark drawable is painted on top with its
 * corner 15dp in from the top and left. The result replaces the data in activity.shareContent.
 * Load failures leave the share content untouched, and both callbacks let Glide go on with its
 * normal handling.
 */
package com.pelrodex.news.detail.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;

class ShareBitmapRequestListener implements RequestListener<Bitmap> {
    final NewsDetailActivity activity;

    ShareBitmapRequestListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
        int dpToPx = ScreenUtil2.dpToPx(60.0f, this.activity);
        // RGB_565 has no alpha channel, so transparent parts of the source image come out black on
        // the thumbnail.
        final Bitmap createBitmap = Bitmap.createBitmap(dpToPx, dpToPx, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(createBitmap);
        // The scaled copy is drawn at the origin and fills the whole square, so any source aspect
        // ratio is stretched to 1:1.
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, dpToPx, dpToPx, true), 0.0f, 0.0f, null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = ScreenUtil2.dpToPx(20.0f, this.activity);
        options.outHeight = ScreenUtil2.dpToPx(20.0f, this.activity);
        canvas.drawBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.news_share_video_mark, options), ScreenUtil2.dpToPx(15.0f, this.activity), ScreenUtil2.dpToPx(15.0f, this.activity), null);
        this.activity.shareContent.setData(createBitmap);
        // Returning false lets Glide still deliver the bitmap to its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
        // Returning false lets Glide run the target's own failure handling.
        return false;
    }
}
