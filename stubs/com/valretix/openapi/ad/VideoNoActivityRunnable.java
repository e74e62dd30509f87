/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the video cannot load without an activity. */
package com.valretix.openapi.ad;

class VideoNoActivityRunnable implements Runnable {
    final MGVideoAdImpl ad;

    VideoNoActivityRunnable(MGVideoAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onLoadedFailed(2009, "activity is null or have been destroy");
        }
    }
}
