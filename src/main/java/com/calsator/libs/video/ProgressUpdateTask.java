/*
 * Reads position and duration from the timer's video view and turns them into a percentage. It
 * reports the percentage only when it rises above the last reported value.
 */
package com.calsator.libs.video;

class ProgressUpdateTask implements Runnable {
    private final QYVideoView.ProgressTimer timer;

    ProgressUpdateTask(QYVideoView.ProgressTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {

        try {
            int position = new Long(timer.videoView.getCurrentPositionWhenPlaying()).intValue();
            int duration = new Long(timer.videoView.getDuration()).intValue();
            // A zero duration is replaced by 1 to avoid division by zero. For example, position
            // 30000 and duration 120000 give round(25.0) = 25.
            int progress = Math.round(position * 100f / (duration == 0 ? 1 : duration));
            if (progress > timer.videoView.lastProgress && progress <= 100) {//每次更新进度，只接受大于上一次进度的进度。
                timer.videoView.lastProgress = progress;
                // Milliseconds become whole seconds: with the numbers above, total is 120 and the
                // remaining time passed on is 120 - 30 = 90.
                int total = duration / 1000;
                int currProgress = position / 1000;
                timer.videoView.onProgressChanged(progress, total - currProgress, total);
            }
        } catch (Exception e) {
        }
    }
}
