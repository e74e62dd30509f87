/*
 * Posted by the manager on a player error, or when opening media throws. It hands the error code
 * and extra to the primary listener's onSeek when a listener is registered.
 */
package com.evvenix.player;

class PlayerErrorTask implements Runnable {
    final WQVideoManager manager;
    final int errorCode;
    final  int errorExtra;

    PlayerErrorTask(WQVideoManager manager, int errorCode, int errorExtra) {
        this.manager = manager;
        this.errorCode = errorCode;
        this.errorExtra = errorExtra;
    }


    @Override
    public void run() {
        if (manager.primaryListener != null)
            manager.getPrimaryListener().onSeek(errorCode, errorExtra);
    }
}
