/*
 * Runnable that, when run, passes a playback completion on to the player's video view.
 */
package com.calsator.libs.video;

class CompletionTask implements Runnable {
    private final VideoPlayer player;

    CompletionTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.videoView.onCompletion();
    }
}
