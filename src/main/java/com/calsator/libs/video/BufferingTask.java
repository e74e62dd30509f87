/*
 * Carries a buffering percentage from a MediaPlayer callback and, when run, passes it to the
 * player's video view through setBufferProgress.
 */
package com.calsator.libs.video;

class BufferingTask implements Runnable {
    private final VideoPlayer player;
    private final int progress;

    BufferingTask(VideoPlayer player, int progress) {
        this.player = player;
        this.progress = progress;
    }

    @Override
    public void run() {
        player.videoView.setBufferProgress(progress);
    }
}
