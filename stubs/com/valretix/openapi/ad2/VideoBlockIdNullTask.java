/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the video ad cannot load without a media block id. */
package com.valretix.openapi.ad2;

class VideoBlockIdNullTask implements Runnable {
    final MGVideoAdImpl ad;

    VideoBlockIdNullTask(MGVideoAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadedFailed(4008, "media block id is null");
        }
    }
}
