/*
 * Forwards a tap on the orientation control to ImageDetailLandScapeActivity.switchScreen(). The
 * DebouncingOnClickListener base filters repeated taps before doClick runs, so a fast double tap
 * does not switch the screen twice.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LandscapeSwitchClickListener extends DebouncingOnClickListener {
    final ImageDetailLandScapeActivity_ViewBinding binding;
    final ImageDetailLandScapeActivity activity;

    LandscapeSwitchClickListener(ImageDetailLandScapeActivity_ViewBinding imageDetailLandScapeActivity_ViewBinding, ImageDetailLandScapeActivity imageDetailLandScapeActivity) {
        this.binding = imageDetailLandScapeActivity_ViewBinding;
        this.activity = imageDetailLandScapeActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.switchScreen();
    }
}
