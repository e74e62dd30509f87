/*
 * Posted when the player finishes a seek; calls onError on the primary listener if one is
 * registered.
 */
package com.evvenix.player;

class PlayerSeekCompleteTask implements Runnable {
    final WQVideoManager manager;

    PlayerSeekCompleteTask(WQVideoManager manager) {
        this.manager = manager;
    }


    @Override
    public void run() {
        if (manager.primaryListener != null)
            manager.getPrimaryListener().onError();
    }
}
