/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the banner cannot load before the SDK is initialised. */
package com.valretix.openapi.ad;

class BannerSdkNotReadyRunnable implements Runnable {
    final MGBannerAdImpl ad;

    BannerSdkNotReadyRunnable(MGBannerAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadFailed(6001, "ValreTixAdSDK(SDK) did not init.");
        }
    }
}
