/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Carries the deploy's load failure to the caller. */
package com.valretix.openapi.ad2;

class InterstitialLoadFailedTask implements Runnable {
    final MGInterstitialAdImpl.InterstitialCallbackProxy listener;
    final int code;
    final String message;

    InterstitialLoadFailedTask(MGInterstitialAdImpl.InterstitialCallbackProxy l, int c, String m) {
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
