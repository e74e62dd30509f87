/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the deploy's load event to the caller's callback. */
package com.valretix.openapi.ad2;

class VideoLoadedTask implements Runnable {
    final MGVideoAdImpl.VideoCallbackProxy listener;

    VideoLoadedTask(MGVideoAdImpl.VideoCallbackProxy l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoaded();
        }
    }
}
