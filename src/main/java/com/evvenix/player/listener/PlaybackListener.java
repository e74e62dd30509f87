/*
 * Callback for playback events: play, progress, size change, pause, seek with current position and
 * total, error, reset and completion.
 */
package com.evvenix.player.listener;

public interface PlaybackListener {
    void onPlay();

    void onProgress(int progress);

    void onSizeChanged(int width, int height);

    void onPause();

    void onSeek(int currentPosition, int total);

    void onError();

    void onReset();

    void onCompletion();
}
