package com.calsator.libs.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载目标
 */
class BannerTarget extends CustomTarget<Drawable> {
    /**
     * Holds the banner view for as long as this target lives.
     */
    final BannerAdView view;

    BannerTarget(BannerAdView view) {
        this.view = view;
    }

    // The tree holds no body for these two Glide callbacks; they are left empty to compile.
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
