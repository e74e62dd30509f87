/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the splash cannot load before the SDK is initialised. */
package com.valretix.openapi.ad;

class SplashSdkNotReadyRunnable implements Runnable {
    final MGSplashImpl ad;

    SplashSdkNotReadyRunnable(MGSplashImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onFailed(6001, "ValreTixAdSDK(SDK) did not init.");
        }
    }
}
