/* Stand-in for the calsator ad SDK's Error report (not in the tree): posted to the main thread by VideoPlayer; forwards to the view. */
package com.calsator.libs.video;

class ErrorTask implements Runnable {
    private final VideoPlayer player;
    private final int what;
    private final int extra;

    ErrorTask(VideoPlayer player, int what, int extra) {
        this.player = player;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (player.videoView != null) {
            player.videoView.onError(what, extra);
        }
    }
}
