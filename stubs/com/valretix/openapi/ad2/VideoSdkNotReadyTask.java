/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the video ad cannot load before the SDK is initialised. */
package com.valretix.openapi.ad2;

class VideoSdkNotReadyTask implements Runnable {
    final MGVideoAdImpl ad;

    VideoSdkNotReadyTask(MGVideoAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadedFailed(6001, "ValreTixAdSDK(SDK) did not init.");
        }
    }
}
