/*
 * Click handler that closes the ImagePagerActivity it was built with by calling finish on it.
 */
package com.pelrodex.user.loltask.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    CloseClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
