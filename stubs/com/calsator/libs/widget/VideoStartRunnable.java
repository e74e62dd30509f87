/* Stand-in for the calsator ad SDK's delayed video start (not in the tree; NativeAdView posts it): starts the video when the view plays automatically. */
package com.calsator.libs.widget;

class VideoStartRunnable implements Runnable {
    final NativeAdView view;

    VideoStartRunnable(NativeAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.autoPlay && view.videoView != null) {
            view.videoView.startVideo();
            view.autoPlayed = true;
        }
    }
}
