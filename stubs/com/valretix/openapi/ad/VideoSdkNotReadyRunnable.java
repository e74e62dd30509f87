/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the video cannot load before the SDK is initialised. */
package com.valretix.openapi.ad;

class VideoSdkNotReadyRunnable implements Runnable {
    final MGVideoAdImpl ad;

    VideoSdkNotReadyRunnable(MGVideoAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadedFailed(6001, "ValreTixAdSDK(SDK) did not init.");
        }
    }
}
