/*
 * Posted by the manager when playback completes; calls onPause on the primary listener if one is
 * registered.
 */
package com.evvenix.player;

class PlayerCompletionTask implements Runnable {
    final WQVideoManager manager;

    PlayerCompletionTask(WQVideoManager manager) {
        this.manager = manager;
    }


    @Override
    public void run() {
        if (manager.primaryListener != null)
            manager.getPrimaryListener().onPause();
    }
}
