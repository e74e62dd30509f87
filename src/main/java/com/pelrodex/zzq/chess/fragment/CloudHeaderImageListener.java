/*
 * Glide listener for the cloud header's background bitmap: on success it puts the bitmap into the
 * fragment's bgImage, and on failure it reveals hiddenImage instead.
 */
package com.pelrodex.zzq.chess.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CloudHeaderImageListener implements RequestListener<Bitmap> {
    final LolChessCloudHeaderFragment fragment;

    CloudHeaderImageListener(LolChessCloudHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        fragment.bgImage.setImageBitmap(resource);
        // Returning true marks the result as handled, so Glide does not also deliver it to the
        // target.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        fragment.hiddenImage.setVisibility(View.VISIBLE);
        // True here also keeps Glide from running the target's own failure handling.
        return true;
    }
}
