/*
 * Posted once the player reports it is prepared; calls onPlay on the primary listener if one is
 * set.
 */
package com.evvenix.player;

class PlayerPreparedTask implements Runnable {
    final WQVideoManager manager;

    PlayerPreparedTask(WQVideoManager manager) {
        this.manager = manager;
    }


    @Override
    public void run() {
        if (manager.primaryListener != null)
            manager.getPrimaryListener().onPlay();
    }
}
