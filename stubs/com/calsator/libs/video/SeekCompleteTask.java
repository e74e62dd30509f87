/* Stand-in for the calsator ad SDK's SeekComplete report (not in the tree): posted to the main thread by VideoPlayer; forwards to the view. */
package com.calsator.libs.video;

class SeekCompleteTask implements Runnable {
    private final VideoPlayer player;

    SeekCompleteTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.videoView != null) {
            player.videoView.onSeekComplete();
        }
    }
}
