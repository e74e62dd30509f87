/*
 * Click handler that takes the file ViewHDImageFragment has cached for the activity's current page
 * and passes it to the activity's saveImageToFile.
 */
package com.pelrodex.user.loltask.widget;

import android.view.View;

class HdClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    HdClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveImageToFile(ViewHDImageFragment.getCachedFile(activity.currentPage));
    }
}
