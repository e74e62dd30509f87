/*
 * Stand-in for the calsator ad SDK's native-ad scroll watcher (not in the tree; NativeAdView
 * adds it): pauses the video when it scrolls out of the window and resumes it when it is back.
 */
package com.calsator.libs.widget;

import android.view.ViewTreeObserver;

import com.calsator.libs.video.QYVideoView;

class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final NativeAdView view;
    private final int windowHeight;
    private final int windowWidth;

    ScrollListener(NativeAdView view, int windowHeight, int windowWidth) {
        this.view = view;
        this.windowHeight = windowHeight;
        this.windowWidth = windowWidth;
    }

    @Override
    public void onScrollChanged() {
        QYVideoView v = view.videoView;
        if (v == null || !view.autoPlayed) return;
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        boolean visible = loc[1] + v.getHeight() > 0 && loc[1] < windowHeight
                && loc[0] + v.getWidth() > 0 && loc[0] < windowWidth;
        if (!visible && v.isPlaying()) {
            QYVideoView.pauseVideo();
        } else if (visible && !v.isPlaying()) {
            QYVideoView.resume();
        }
    }
}
