/*
 * Posted after the manager stores new video dimensions; calls onReset on the primary listener if
 * one is registered.
 */
package com.evvenix.player;

class PlayerVideoSizeTask implements Runnable {
    final WQVideoManager manager;

    PlayerVideoSizeTask(WQVideoManager manager) {
        this.manager = manager;
    }


    @Override
    public void run() {
        if (manager.primaryListener != null)
            manager.getPrimaryListener().onReset();
    }
}
