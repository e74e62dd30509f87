/*
 * Glide callback attached to one adapter tile's bitmap load. It leaves failures to Glide's normal
 * handling. On success it tells the tile to drop its background just before Glide places the
 * bitmap into the tile's image view.
 */
package com.pelrodex.moments.detail.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.view.gif.TagGifNodeView;

class TagGifLoadListener implements RequestListener<Bitmap> {
    final ResourceAdapter adapter;
    final TagGifNodeView view;

    TagGifLoadListener(ResourceAdapter resourceAdapter, TagGifNodeView tagGifNodeView) {
        this.adapter = resourceAdapter;
        this.view = tagGifNodeView;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide go on to the target's own failure handling; the tile keeps
        // whatever background it had.
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // This runs before Glide sets the bitmap, so the background is gone by the time the image
        // appears.
        this.view.setBackgroundDismiss();
        // Returning false tells Glide the listener did not consume the result, so it still puts
        // the bitmap into the target.
        return false;
    }
}
