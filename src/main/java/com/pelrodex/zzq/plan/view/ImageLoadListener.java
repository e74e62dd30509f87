/*
 * Glide listener for a bitmap request. On success it hides the fallback ImageView and puts the
 * bitmap into the HexagonImageView. On failure it shows the fallback ImageView instead. Both
 * callbacks return true, marking the event as handled.
 */
package com.pelrodex.zzq.plan.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class ImageLoadListener implements com.bumptech.glide.request.RequestListener<Bitmap> {
    final LolBoardView boardView;
    final ImageView imageView;
    final HexagonImageView hexImageView;

    ImageLoadListener(LolBoardView boardView, ImageView imageView, HexagonImageView hexImageView) {
        this.boardView = boardView;
        this.imageView = imageView;
        this.hexImageView = hexImageView;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model,
                                   com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        imageView.setVisibility(View.GONE);
        hexImageView.setImageBitmap(resource);
        // Returning true stops Glide from also delivering the bitmap to the request's target, so
        // the hexagon view is the only place it is shown.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                                com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        // Returning true stops Glide from passing the failure to the target, so no error drawable
        // is applied there; only the fallback view becomes visible.
        return true;
    }
}
