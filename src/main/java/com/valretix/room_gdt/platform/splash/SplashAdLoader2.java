/*
 * Posted by GDTSplash.preload to the main thread; it replaces any earlier SplashAD with a new one
 * and only fetches it, leaving display to SplashAdShower.
 */
package com.valretix.room_gdt.platform.splash;

import com.qq.e.ads.splash.SplashAD;

class SplashAdLoader2 implements Runnable {
    final GDTSplash splash;

    SplashAdLoader2(GDTSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // The skip view is chosen when this runs, not when preload was called.
        if (splash.mSkipView != null) {
            splash.mGDTSplashAD = new SplashAD(splash.getContext(), splash.mSkipView,
                    splash.mThirdPartyBlockId, splash.adListener, 4);
        } else {
            splash.mGDTSplashAD = new SplashAD(splash.getContext(), splash.mThirdPartyBlockId,
                    splash.adListener, 4);
        }
        splash.mGDTSplashAD.fetchAdOnly();
    }
}
