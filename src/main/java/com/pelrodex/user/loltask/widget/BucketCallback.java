/*
 * Receives bitmaps loaded for BucketAdapter rows and applies each one only while it still belongs
 * to the row's image view.
 */
package com.pelrodex.user.loltask.widget;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketCallback implements ImageLoader.LoadCallback {

    final BucketAdapter adapter;

    BucketCallback(BucketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }

        // params[0] is the full image path given to display. If it differs from the view's current
        // tag, the view was rebound to another bucket during the load, and the bitmap would show
        // the wrong cover.
        String path = (String) params[0];
        if (path == null || !path.equals((String) imageView.getTag())) {
            Log.e(adapter.tag, "callback, bmp not match");
            return;
        }

        imageView.setImageBitmap(bitmap);
    }
}
