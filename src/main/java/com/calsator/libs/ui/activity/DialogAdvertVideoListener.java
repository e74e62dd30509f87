/*
 * Relays player callbacks from the dialog advert's video to its DialogAdvertActivity: it sizes the
 * video view from the first reported dimensions, forwards clicks, opens the target URL when
 * playback ends, and sends each playback stage to the activity's reportEvent with its flashBean. A
 * paused flag is set on pause and cleared on completion, so a later start also reports a continue.
 */
package com.calsator.libs.ui.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calsator.libs.utils.ScreenUtils;
import com.calsator.libs.video.QYVideoView;
import com.calsator.libs.video.VideoListener2;

/**
 * 视频回调
 */
class DialogAdvertVideoListener implements VideoListener2 {

    final DialogAdvertActivity activity;
    private boolean paused;
    private boolean sized;
    int maxWidth;
    int maxHeight;

    DialogAdvertVideoListener(DialogAdvertActivity activity) {
        this.activity = activity;
        // The video box is capped at 80% of the screen width and 70% of the screen height; a
        // 1080x1920 screen gives 864x1344.
        this.maxWidth = (int) (ScreenUtils.getWidthPixels() * 0.8);
        this.maxHeight = (int) (ScreenUtils.getHeightPixels() * 0.7);
        this.paused = false;
        this.sized = false;
    }

    @Override
    public void onVideoLoadSuccess() {
        activity.postCallback(6);
    }

    @Override
    public void onVideoSize(int width, int height) {
        // Only the first size callback resizes the view; later ones are ignored.
        if (sized) return;
        sized = true;
        // Zero or negative dimensions fall back to the whole box.
        if (width < 1 || height < 1) {
            activity.videoView.setLayoutParams(new FrameLayout.LayoutParams(
                    new ViewGroup.LayoutParams(maxWidth, maxHeight)));
            return;
        }
        // Landscape or square video takes the full maxWidth and scales its height; 1920x1080 in an
        // 864-wide box gives 864*1080/1920 = 486.
        if (width >= height) {
            int h = (int) (maxWidth * height * 1.0f / width);
            activity.videoView.setLayoutParams(new FrameLayout.LayoutParams(
                    new ViewGroup.LayoutParams(maxWidth, h)));
        } else {
            // Portrait video fills maxHeight unless that would exceed maxWidth. E.g. 720x1280 in
            // a 1344 box gives width 1344*720/1280 = 756.
            int w = (int) (maxHeight * width * 1.0f / height);
            int h = maxHeight;
            // When the portrait width would overflow the box, the width is clamped and the height
            // is rescaled from maxWidth instead.
            if (w > maxWidth) {
                w = maxWidth;
                h = (int) (maxWidth * height * 1.0f / width);
            }
            activity.videoView.setLayoutParams(new FrameLayout.LayoutParams(
                    new ViewGroup.LayoutParams(w, h)));
        }
    }

    @Override
    public void onVideoProgress(int progress, int currentProgress, int length) {
        activity.reportEvent.reportVideoProgress(activity.flashBean, progress);
    }

    @Override
    public void onClick() {
        activity.handleClick();
    }

    @Override
    public void onCompletion() {
        activity.reportEvent.reportVideoEnd(activity.flashBean);
        activity.openTargetUrl();
        paused = false;
    }

    @Override
    public void onError(String msg) {
        // The player is released before the error is reported.
        QYVideoView.release();
        activity.reportEvent.reportVideoError(activity.flashBean);
    }

    @Override
    public void onPause() {
        paused = true;
        activity.reportEvent.reportVideoPause(activity.flashBean);
    }

    @Override
    public void onStart() {
        activity.videoView.setSoundOn(activity.soundOn);
        activity.reportEvent.reportVideoStart(activity.flashBean);
        if (paused) {
            activity.reportEvent.reportVideoContinue(activity.flashBean);
        }
    }
}
