/*
 * No-op implementation of every PlayerCallback method, including those inherited from
 * PlayerEventListener. A subclass overrides only the events it needs, as LocalPlayerCallback does.
 * Each method ignores its arguments and returns at once, so calling super from an override changes
 * nothing. The varargs objects passed with most events are never read here.
 */
package com.evvenix.player.listener;

public class EmptyPlayerCallback implements PlayerCallback {
    @Override
    public void onInfo(String what, Object... extra) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onBufferStart(String url, Object... objects) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onPlayerError(String url, Object... objects) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onProgressChanged(String url, Object... objects) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onPlayStateChanged(String url, Object... objects) {

    }

    @Override
    public void onScreenChanged(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onPauseToggle(String url, Object... objects) {

    }

    @Override
    public void onPlaybackPaused(String url, Object... objects) {

    }

    @Override
    public void onQualityChanged(String url, Object... objects) {

    }

    @Override
    public void onTouchStart(String url, Object... objects) {

    }

    @Override
    public void onPlaybackResumed(String url, Object... objects) {

    }

    @Override
    public void onSeekBarChanged(String url, Object... objects) {

    }

    @Override
    public void onWarning(String msg, Object... objects) {

    }

    @Override
    public void onSourceSwitched(String url, Object... objects) {

    }

    @Override
    public void onDebug(String msg, Object... objects) {

    }

    @Override
    public void onLockChanged(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    /**
     * Host pause and resume events are ignored here; LocalPlayerCallback overrides them to change
     * its activity's suppressPlayback flag.
     */
    @Override
    public void onHostPaused(String url, Object... objects) {

    }

    @Override
    public void onHostResumed(String url, Object... objects) {

    }
}
