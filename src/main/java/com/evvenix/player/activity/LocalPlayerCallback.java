/*
 * Player callback for VideoPlayerLocal that links playback events to the activity's controller and
 * to its suppressPlayback flag, which onPause and onResume check before pausing or resuming.
 * Buffer and progress events only forward to the no-op base class. A play-state change leaves
 * fullscreen and refreshes the visibility of the quality control. A pause toggle turns the
 * controller's sensor back on.
 */
package com.evvenix.player.activity;

import com.evvenix.player.listener.EmptyPlayerCallback;

class LocalPlayerCallback extends EmptyPlayerCallback {
    final VideoPlayerLocal activity;

    LocalPlayerCallback(VideoPlayerLocal activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferStart(String url, Object... objects) {
        super.onBufferStart(url, objects);
    }

    @Override
    public void onProgressChanged(String url, Object... objects) {
        super.onProgressChanged(url, objects);
    }

    @Override
    public void onPlayStateChanged(String url, Object... objects) {
        super.onPlayStateChanged(url, objects);
        if (activity.controller != null) {
            activity.controller.exitFullscreen();
        }
        activity.player.updateQualityVisibility();
    }

    @Override
    public void onPauseToggle(String url, Object... objects) {
        super.onPauseToggle(url, objects);
        activity.controller.setSensorEnabled(true);
    }

    @Override
    public void onPlaybackPaused(String url, Object... objects) {
        super.onPlaybackPaused(url, objects);
        // Setting the flag makes the activity's onPause and onResume skip their own pause and
        // resume calls.
        activity.suppressPlayback = true;
    }

    @Override
    public void onPlaybackResumed(String url, Object... objects) {
        super.onPlaybackResumed(url, objects);
        activity.suppressPlayback = false;
    }

    @Override
    public void onHostPaused(String url, Object... objects) {
        super.onHostPaused(url, objects);
        // Clearing the flag lets the activity's next onPause or onResume pause or resume the
        // player.
        activity.suppressPlayback = false;
    }

    @Override
    public void onHostResumed(String url, Object... objects) {
        super.onHostResumed(url, objects);
        activity.suppressPlayback = true;
    }
}
