/*
 * Stand-in for the calsator ad SDK's splash video callback (not in the tree; SplashAdView
 * creates it): applies the sound setting on start, reports the video events, and closes the
 * splash when the video ends or fails; a tap on the video is the ad click.
 */
package com.calsator.libs.widget;

import com.calsator.libs.video.VideoListener2;

class SplashVideoListener implements VideoListener2 {
    final SplashAdView view;

    SplashVideoListener(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void onVideoLoadSuccess() {
        view.videoPrepared = true;
    }

    @Override
    public void onVideoSize(int width, int height) {
    }

    @Override
    public void onVideoProgress(int progress, int remaining, int total) {
        if (view.reportEvent != null) view.reportEvent.reportVideoProgress(view.flashBean, progress);
    }

    @Override
    public void onClick() {
        view.onAdClick();
    }

    @Override
    public void onCompletion() {
        if (view.reportEvent != null) view.reportEvent.reportVideoEnd(view.flashBean);
        if (!view.clicked) view.skip();
    }

    @Override
    public void onError(String msg) {
        if (view.reportEvent != null) view.reportEvent.reportVideoError(view.flashBean);
        view.skip();
    }

    @Override
    public void onPause() {
        if (view.reportEvent != null) view.reportEvent.reportVideoPause(view.flashBean);
    }

    @Override
    public void onStart() {
        view.videoView.setSoundOn(view.soundOn);
        if (view.reportEvent != null) view.reportEvent.reportVideoStart(view.flashBean);
    }
}
