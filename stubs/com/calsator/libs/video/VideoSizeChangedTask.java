/* Stand-in for the calsator ad SDK's VideoSizeChanged report (not in the tree): posted to the main thread by VideoPlayer; forwards to the view. */
package com.calsator.libs.video;

class VideoSizeChangedTask implements Runnable {
    private final VideoPlayer player;
    private final int width;
    private final int height;

    VideoSizeChangedTask(VideoPlayer player, int width, int height) {
        this.player = player;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (player.videoView != null) {
            player.videoView.onVideoSizeChanged(width, height);
        }
    }
}
