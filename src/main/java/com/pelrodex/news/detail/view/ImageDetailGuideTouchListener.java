/*
 * Touch handler that passes every touch on its view to ImageDetailLandScapeActivity.hideGuide().
 * It returns that method's boolean as the consumed flag, so the activity decides whether the touch
 * goes on to other handlers.
 */
package com.pelrodex.news.detail.view;

import android.view.MotionEvent;
import android.view.View;

class ImageDetailGuideTouchListener implements View.OnTouchListener {
    ImageDetailLandScapeActivity_ViewBinding binding;
    ImageDetailLandScapeActivity imageDetailLandScapeActivity;

    ImageDetailGuideTouchListener(ImageDetailLandScapeActivity_ViewBinding imageDetailLandScapeActivity_ViewBinding, ImageDetailLandScapeActivity imageDetailLandScapeActivity) {
        this.binding = imageDetailLandScapeActivity_ViewBinding;
        this.imageDetailLandScapeActivity = imageDetailLandScapeActivity;
    }

    @Override
    public boolean onTouch(View p0, MotionEvent p1) {
        return imageDetailLandScapeActivity.hideGuide();
    }
}
