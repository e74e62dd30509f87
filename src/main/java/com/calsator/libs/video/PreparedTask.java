/*
 * Runnable that, when run, tells the player's video view that preparation has finished.
 */
package com.calsator.libs.video;

class PreparedTask implements Runnable {
    private final VideoPlayer player;

    PreparedTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.videoView.onPrepared();
    }
}
