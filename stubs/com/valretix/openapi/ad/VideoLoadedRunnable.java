/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the video load event to the caller's callback. */
package com.valretix.openapi.ad;

class VideoLoadedRunnable implements Runnable {
    final MGVideoAdImpl.VideoAdListener listener;

    VideoLoadedRunnable(MGVideoAdImpl.VideoAdListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoaded();
        }
    }
}
