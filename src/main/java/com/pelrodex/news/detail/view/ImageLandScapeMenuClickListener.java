/*
 * Click handler for the landscape image viewer that calls menu() on ImageDetailLandScapeActivity.
 * The ButterKnife DebouncingOnClickListener base drops any click that arrives before it re-enables
 * after the previous one, so a rapid double tap runs menu() once.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageLandScapeMenuClickListener extends DebouncingOnClickListener {
    ImageDetailLandScapeActivity_ViewBinding binding;
    ImageDetailLandScapeActivity imageDetailLandScapeActivity;

    ImageLandScapeMenuClickListener(ImageDetailLandScapeActivity_ViewBinding imageDetailLandScapeActivity_ViewBinding, ImageDetailLandScapeActivity imageDetailLandScapeActivity) {
        this.binding = imageDetailLandScapeActivity_ViewBinding;
        this.imageDetailLandScapeActivity = imageDetailLandScapeActivity;
    }

    @Override
    public void doClick(View p0) {
        imageDetailLandScapeActivity.menu();
    }
}
