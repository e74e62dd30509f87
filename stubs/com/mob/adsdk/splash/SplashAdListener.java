/* Stand-in for the Mob ad SDK (its class is not in the tree): the splash load and display callbacks. */
package com.mob.adsdk.splash;

public interface SplashAdListener {
    void onLoaded(SplashAd ad);

    void onError(int code, String msg);

    void onAdTick(long millisUntilFinished);

    void onAdExposure();

    void onAdClosed();
}
