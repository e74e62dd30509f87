/*
 * Keeps the preview activity's current position and title in step with the page the pager shows.
 */
package com.pelrodex.view.imagepicker.ui;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.R;

class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ImagePreviewDelActivity activity;

    PreviewPageChangeListener(ImagePreviewDelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The stored index lets the delete dialog remove the page that is on screen. The title
        // shows it one-based, so index 0 of 5 items passes 1 and 5.
        activity.currentPosition = position;
        activity.titleView.setText(activity.getString(R.string.ip_preview_image_count,
                activity.currentPosition + 1, activity.imageItems.size()));
    }
}
