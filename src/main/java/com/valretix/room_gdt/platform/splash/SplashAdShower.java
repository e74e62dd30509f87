/*
 * Posted by GDTSplash.show; it displays the fetched SplashAD in mAdContainer and then reports
 * 4100.
 */
package com.valretix.room_gdt.platform.splash;

class SplashAdShower implements Runnable {
    final GDTSplash splash;

    SplashAdShower(GDTSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.mGDTSplashAD.showAd(splash.mAdContainer);
        splash.report(4100);
    }
}
