/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards a feed load error to the caller's callback. */
package com.valretix.openapi.ad;

class FeedErrorRunnable implements Runnable {
    final MGFeedAdImpl.FeedAdListener listener;
    final int code;
    final String message;

    FeedErrorRunnable(MGFeedAdImpl.FeedAdListener l, int c, String m) {
        this.listener = l;
        this.code = c;
        this.message = m;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoadFailed(code, message);
        }
    }
}
