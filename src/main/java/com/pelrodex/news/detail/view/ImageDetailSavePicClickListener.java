/*
 * Click handler for the landscape image viewer that calls savePic() on
 * ImageDetailLandScapeActivity. The ButterKnife DebouncingOnClickListener base drops any click
 * that arrives before it re-enables after the previous one, so a rapid double tap runs savePic()
 * once.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageDetailSavePicClickListener extends DebouncingOnClickListener {
    ImageDetailLandScapeActivity_ViewBinding binding;
    ImageDetailLandScapeActivity imageDetailLandScapeActivity;

    ImageDetailSavePicClickListener(ImageDetailLandScapeActivity_ViewBinding imageDetailLandScapeActivity_ViewBinding, ImageDetailLandScapeActivity imageDetailLandScapeActivity) {
        this.binding = imageDetailLandScapeActivity_ViewBinding;
        this.imageDetailLandScapeActivity = imageDetailLandScapeActivity;
    }

    @Override
    public void doClick(View p0) {
        imageDetailLandScapeActivity.savePic();
    }
}
