/*
 * Runs SigMobSplash.show on the main thread: it reports 4100, then constructs the WindSplashAD in
 * the splash's container with a new listener, and stores it so that onDestroy can drop it.
 */
package com.valretix.room_sigmob.platform.splash;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;

class SplashShowRunnable implements Runnable {

    final SigMobSplash splash;
    final WindSplashAdRequest request;

    SplashShowRunnable(SigMobSplash splash, WindSplashAdRequest request) {
        this.splash = splash;
        this.request = request;
    }

    @Override
    public void run() {
        splash.report(4100);
        splash.mWindSplashAD = new WindSplashAD(splash.getContext(), splash.mAdContainer, request, splash.new SplashAdListener2());
    }
}
