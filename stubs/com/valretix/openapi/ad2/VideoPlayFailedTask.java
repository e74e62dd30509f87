/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Carries the deploy's play failure to the caller. */
package com.valretix.openapi.ad2;

class VideoPlayFailedTask implements Runnable {
    final MGVideoAdImpl.VideoCallbackProxy listener;
    final int code;
    final String message;

    VideoPlayFailedTask(MGVideoAdImpl.VideoCallbackProxy l, int c, String m) {
        this.listener = l;
        this.code = c;
        this.message = m;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onPlayFailed(code, message);
        }
    }
}
