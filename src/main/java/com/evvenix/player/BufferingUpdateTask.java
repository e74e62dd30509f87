/*
 * Runs on the manager's callback handler and passes a buffering percentage to the primary
 * listener's onProgress, never reporting less than the manager's lastProgress.
 */
package com.evvenix.player;

class BufferingUpdateTask implements Runnable {
    final WQVideoManager manager;
    final int progress;
    BufferingUpdateTask( WQVideoManager manager,int progress){
        this.manager = manager;
        this.progress = progress;
    }



    @Override
    public void run() {
        // With lastProgress 40, an update of 30 reports 40 and an update of 55 reports 55.
        if (manager.primaryListener != null)
            if (progress > manager.lastProgress) {
                manager.getPrimaryListener().onProgress(progress);
            } else
                manager.getPrimaryListener().onProgress(manager.lastProgress);
    }
}
