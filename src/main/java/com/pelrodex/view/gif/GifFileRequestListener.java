/*
 * Handles the result of a Glide download-to-file request on TagGifNodeView's non-Glide path. The
 * file is wrapped in a droidsonroids GifDrawable and shown in the view's GifImageView. On failure
 * it clears loading, shows the placeholder and still reports completion, so a GifPlayList moves on
 * to its next view. For sizes above 1 the drawable plays a single loop, and the end of that loop
 * both notifies the complete listener and shows the type badge again.
 */
package com.pelrodex.view.gif;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.base.util.Logger;

import java.io.File;

import app.ui.GlideImageLoader;
import pl.droidsonroids.gif.GifDrawable;

class GifFileRequestListener implements RequestListener<File> {

    final TagGifNodeView view;
    final int position;

    GifFileRequestListener(TagGifNodeView view,int position){
        this.view = view;
        this.position = position;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        Logger.debug("playGif", e.getMessage() + "");
        view.loading = false;
        view.gifImageView.setBackgroundResource(GlideImageLoader.defaultPlaceholder);

        // Reporting completion on failure keeps the rotation going instead of stalling on a URL
        // that did not load.
        if (view.completeListener != null) {
            view.completeListener.onAnimationCompleted(0);
        }

        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        try {
            view.loading = false;
            Logger.debug("playGif", "onResourceReady"+ resource);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.gifImageView.setBackgroundResource(0);
                view.setBackgroundResource(0);
            }
            view.gifImageView.setSelected(true);

            // Decoding can throw. The catch then leaves loading cleared and gifDrawable as it was.
            view.gifDrawable = new GifDrawable(resource);
            view.typeView.setVisibility(View.INVISIBLE);
            // Droidsonroids' own animation listeners signal the end of the loop here, so no timer
            // is needed.
            if (position > 1) {
                view.gifDrawable.setLoopCount(1);
                if (view.completeListener != null) {
                    view.gifDrawable.addAnimationListener(view.completeListener);
                }
                view.gifDrawable.addAnimationListener(index -> view.typeView.setVisibility(View.VISIBLE));
            }

            view.gifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is set directly on the view because submit() has no view target.
            view.gifImageView.setImageDrawable(view.gifDrawable);
            Logger.debug("playGif", "onResourceReady------");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("playGif", "onResourceReady------1" + e.getMessage());
        }

        return false;
    }
}
