/*
 * Glide listener that draws a loaded rune icon itself, in full color for a selected rune and in
 * grayscale otherwise.
 */
package com.pelrodex.lol.widget;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class RuneIconLoadListener implements RequestListener<Drawable> {

    final HeroRuneItemView itemView;
    /**
     * Holds the selected flag passed to bindRune.
     */
    final boolean useDrawable;

    RuneIconLoadListener(HeroRuneItemView itemView, boolean useDrawable) {
        this.itemView = itemView;
        this.useDrawable = useDrawable;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (useDrawable) {
            itemView.iconView.setImageDrawable(drawable);
        } else {
            // This path needs a bitmap-backed drawable for the cast.
            itemView.iconView.setImageBitmap(HeroRuneItemView.toGrayscale(((BitmapDrawable)drawable).getBitmap()));
        }
        // Returning true tells Glide the image is already handled, so the target does not replace
        // it with the color drawable.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target,
            boolean isFirstResource) {
        // Returning false lets Glide's normal failure handling run on the target.
        return false;
    }

}
