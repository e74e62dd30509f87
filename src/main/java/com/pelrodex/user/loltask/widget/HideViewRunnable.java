package com.pelrodex.user.loltask.widget;

import android.view.View;

/**
 * Hides the thumbnail once the HD image takes its place.
 */
class HideViewRunnable implements Runnable {

    final ViewHDImageFragment fragment;

    HideViewRunnable(ViewHDImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.thumbView != null) {
            fragment.thumbView.setVisibility(View.GONE);
        }
    }
}
