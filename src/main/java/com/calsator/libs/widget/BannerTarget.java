package com.calsator.libs.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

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
}
