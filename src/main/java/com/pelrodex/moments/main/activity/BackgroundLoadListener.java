/*
 * Glide listener held by CircleMainActivity for the title avatar: on success it clears the image
 * view's background resource, and on failure it does nothing.
 */
package com.pelrodex.moments.main.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 标题栏头像加载完成后去掉它的背景；返回 false，由 Glide 照常显示结果或占位图
 */
class BackgroundLoadListener implements RequestListener<Drawable> {
    final CircleMainActivity activity;

    BackgroundLoadListener(CircleMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Resource id 0 removes the background drawable, so the old background no longer shows
        // behind or around the loaded image.
        activity.titleHeadImage.setBackgroundResource(0);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure the background stays in place.
        return false;
    }
}
