/*
 * Closes the image preview activity when the view this listener is attached to is clicked.
 */
package com.pelrodex.view.imagepicker.ui;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener {
    final ImagePreviewBaseActivity activity;

    ActivityFinishListener(ImagePreviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
