/*
 * Forwards a single tap on a preview page from the page adapter to the activity, which decides
 * what a tap does; the tap coordinates are ignored.
 */
package com.pelrodex.view.imagepicker.ui;

import android.view.View;

import com.pelrodex.view.imagepicker.adapter.ImagePageAdapter;

class ImagePreviewTapListener implements ImagePageAdapter.PhotoTapListener {
    final ImagePreviewBaseActivity activity;

    ImagePreviewTapListener(ImagePreviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.onImageSingleTap();
    }
}
