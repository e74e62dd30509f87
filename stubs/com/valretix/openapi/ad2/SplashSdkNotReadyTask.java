/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the splash ad cannot load before the SDK is initialised. */
package com.valretix.openapi.ad2;

class SplashSdkNotReadyTask implements Runnable {
    final MGSplashImpl ad;

    SplashSdkNotReadyTask(MGSplashImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onFailed(6001, "ValreTixAdSDK(SDK) did not init.");
        }
    }
}
