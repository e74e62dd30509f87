/*
 * Posts event 2 for a QYSSplash when run; QYSSplash.preload queues it on the UI thread.
 */
package com.valretix.room_qys.platfom.splash;

class NotifySplashLoadedTask implements Runnable {

    final QYSSplash splash;

    NotifySplashLoadedTask(QYSSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        this.splash.callAdEvent(2);
    }
}
