/*
 * Glide listener for one image in AdditionalTaskActivity: when loading fails, it paints the view
 * with the themed b_1 background.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.user.R;

class ImageLoadListener implements RequestListener<Drawable> {

    final AdditionalTaskActivity activity;
    final View imageView;

    ImageLoadListener(AdditionalTaskActivity activity, View imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ThemeUtils.setViewThemeBackground(R.attr.b_1, imageView);
        // Returning false in both callbacks lets Glide go on updating the target as usual, so this
        // listener adds nothing except the background on failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
