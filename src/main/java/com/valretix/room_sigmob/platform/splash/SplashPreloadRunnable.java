/*
 * Finishes SigMobSplash.preload on the main thread by setting status 2 and raising ad event 2,
 * with no SDK call.
 */
package com.valretix.room_sigmob.platform.splash;

class SplashPreloadRunnable implements Runnable {

    final SigMobSplash splash;

    SplashPreloadRunnable(SigMobSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.mStatusCode = 2;
        splash.callAdEvent(2);
    }
}
