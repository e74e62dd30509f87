/*
 * Glide listener for a bitmap loaded into a tag GIF view. When the image is ready, it dismisses
 * the view's background.
 */
package com.pelrodex.view.comment;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.view.gif.TagGifNodeView;

class TagGifGlideListener implements RequestListener<Bitmap> {
    final CommentAdapter adapter;
    final TagGifNodeView gifView;
    TagGifGlideListener(CommentAdapter adapter, TagGifNodeView gifView) {
        this.adapter = adapter;
        this.gifView = gifView;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide still deliver the bitmap to its target.
        this.gifView.setBackgroundDismiss();
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, and the background is not dismissed.
        return false;
    }
}
