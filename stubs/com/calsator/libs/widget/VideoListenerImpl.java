/*
 * Stand-in for the calsator ad SDK's native-ad video callback (not in the tree; NativeAdView
 * creates it): shows the remaining time, reports the video events; a tap on the video is the ad
 * click.
 */
package com.calsator.libs.widget;

import com.calsator.libs.utils.TimeUtils;
import com.calsator.libs.video.VideoListener2;

class VideoListenerImpl implements VideoListener2 {
    final NativeAdView view;

    VideoListenerImpl(NativeAdView view) {
        this.view = view;
    }

    @Override
    public void onVideoLoadSuccess() {
    }

    @Override
    public void onVideoSize(int width, int height) {
    }

    @Override
    public void onVideoProgress(int progress, int remaining, int total) {
        if (view.timeView != null) view.timeView.setText(TimeUtils.formatDuration(remaining));
        if (view.reportEvent != null) view.reportEvent.reportVideoProgress(view.flashBean, progress);
    }

    @Override
    public void onClick() {
        view.onLayoutClicked();
    }

    @Override
    public void onCompletion() {
        if (view.reportEvent != null) view.reportEvent.reportVideoEnd(view.flashBean);
    }

    @Override
    public void onError(String msg) {
        if (view.reportEvent != null) view.reportEvent.reportVideoError(view.flashBean);
    }

    @Override
    public void onPause() {
        if (view.reportEvent != null) view.reportEvent.reportVideoPause(view.flashBean);
    }

    @Override
    public void onStart() {
        if (view.reportEvent != null) view.reportEvent.reportVideoStart(view.flashBean);
    }
}
