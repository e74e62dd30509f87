/*
 * Posted by the manager for each player info event; passes the info code and extra to the primary
 * listener's onSizeChanged when a listener is registered.
 */
package com.evvenix.player;

class PlayerInfoTask implements Runnable {
    final WQVideoManager manager;
    final int infoCode;
    final  int infoExtra;

    PlayerInfoTask(WQVideoManager manager, int infoCode, int infoExtra) {
        this.manager = manager;
        this.infoCode = infoCode;
        this.infoExtra = infoExtra;
    }


    @Override
    public void run() {
        if (manager.primaryListener != null)
            manager.getPrimaryListener().onSizeChanged(infoCode, infoExtra);
    }
}
