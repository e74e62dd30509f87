/*
 * Player event callbacks covering preparation, buffering, seeking, errors, progress, size and
 * state changes, fullscreen and quality changes, touch, pause and resume, source switching, lock,
 * completion and host pause and resume. Most take a URL plus varargs objects whose contents are
 * set by the code that fires the event. onPrepared, onSeekComplete and onVideoSizeChanged take no
 * arguments.
 */
package com.evvenix.player.listener;

public interface PlayerEventListener {
    void onPrepared();

    void onBufferStart(String url, Object... objects);

    void onSeekComplete();

    void onPlayerError(String url, Object... objects);

    void onProgressChanged(String url, Object... objects);

    void onVideoSizeChanged();

    void onPlayStateChanged(String url, Object... objects);

    void onScreenChanged(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onPauseToggle(String url, Object... objects);

    void onPlaybackPaused(String url, Object... objects);

    void onQualityChanged(String url, Object... objects);

    void onTouchStart(String url, Object... objects);

    void onPlaybackResumed(String url, Object... objects);

    void onSeekBarChanged(String url, Object... objects);

    void onSourceSwitched(String url, Object... objects);

    void onLockChanged(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onHostPaused(String url, Object... objects);

    void onHostResumed(String url, Object... objects);
}
