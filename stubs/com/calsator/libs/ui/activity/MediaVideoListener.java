/*
 * Stand-in for the calsator ad SDK's video callback of AdMediaVideoActivity (not in the tree):
 * shows the remaining seconds, reports the video events, turns to landscape for a wide video,
 * opens the landing page when the video ends and closes on an error; a tap is the ad click.
 */
package com.calsator.libs.ui.activity;

import com.calsator.libs.video.VideoListener2;

class MediaVideoListener implements VideoListener2 {
    final AdMediaVideoActivity activity;

    MediaVideoListener(AdMediaVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoLoadSuccess() {
    }

    @Override
    public void onVideoSize(int width, int height) {
        if (width > height) activity.lockLandscape();
    }

    @Override
    public void onVideoProgress(int progress, int remaining, int total) {
        if (activity.timeText != null) activity.timeText.setText(remaining + "s");
        activity.reportEvent.reportVideoProgress(activity.flashBean, progress);
    }

    @Override
    public void onClick() {
        activity.launchAd();
    }

    @Override
    public void onCompletion() {
        activity.reportEvent.reportVideoEnd(activity.flashBean);
        activity.openTargetUrl();
    }

    @Override
    public void onError(String msg) {
        activity.reportEvent.reportVideoError(activity.flashBean);
        activity.finish();
    }

    @Override
    public void onPause() {
        activity.reportEvent.reportVideoPause(activity.flashBean);
    }

    @Override
    public void onStart() {
    }
}
