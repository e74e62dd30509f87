/*
 * Receives bitmaps loaded for ImageGridAdapter cells and applies each one only while it still
 * belongs to the cell's image view.
 */
package com.pelrodex.user.loltask.widget;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class GridCallback implements ImageLoader.LoadCallback {

    final ImageGridAdapter adapter;

    GridCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }

        // params[0] is the full image path given to display. A mismatch with the view's tag means
        // the recycled cell now shows another picture, so the bitmap is dropped.
        String path = (String) params[0];
        if (path == null || !path.equals((String) imageView.getTag())) {
            Log.e(adapter.tag, "callback, bmp not match");
            return;
        }
        imageView.setImageBitmap(bitmap);
    }
}
