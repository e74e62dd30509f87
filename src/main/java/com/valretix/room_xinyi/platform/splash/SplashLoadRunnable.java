/*
 * Runs on the UI thread for XinYiSplash.preload. It creates a new splash Controller for the block
 * id with type 1, attaches a new ProxyListener and starts loading.
 */
package com.valretix.room_xinyi.platform.splash;

import com.xy.sdk.Controller;

class SplashLoadRunnable implements Runnable {
    final XinYiSplash xinYiSplash;

    SplashLoadRunnable(XinYiSplash splash) {
        this.xinYiSplash = splash;
    }

    @Override
    public void run() {
        xinYiSplash.mSplash = new Controller(xinYiSplash.mThirdPartyBlockId, 1);
        xinYiSplash.mProxyListener = xinYiSplash.new ProxyListener();
        xinYiSplash.mSplash.setListener(xinYiSplash.mProxyListener);
        xinYiSplash.mSplash.load();
    }
}
