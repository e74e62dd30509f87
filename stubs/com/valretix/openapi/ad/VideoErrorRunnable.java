/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards a video play error to the caller's callback. */
package com.valretix.openapi.ad;

class VideoErrorRunnable implements Runnable {
    final MGVideoAdImpl.VideoAdListener listener;
    final int code;
    final String message;

    VideoErrorRunnable(MGVideoAdImpl.VideoAdListener l, int c, String m) {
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
