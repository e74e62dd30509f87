/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the video play event to the caller's callback. */
package com.valretix.openapi.ad;

class VideoDisplayedRunnable implements Runnable {
    final MGVideoAdImpl.VideoAdListener listener;

    VideoDisplayedRunnable(MGVideoAdImpl.VideoAdListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onPlay();
        }
    }
}
