/*
 * Resets the player's progress display by calling setTextAndProgress with zero, reaching the
 * player through the given ProgressUpdater.
 */
package com.evvenix.player;

class ProgressResetRunnable implements Runnable {
    final WQVideoPlayer.ProgressUpdater holder;

    ProgressResetRunnable(WQVideoPlayer.ProgressUpdater holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.player.setTextAndProgress(0);
    }
}
