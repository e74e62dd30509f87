/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards an interstitial load failure to the caller's callback. */
package com.valretix.openapi.ad;

class InterstitialLoadFailedRunnable implements Runnable {
    final MGInterstitialAdImpl.InterstitialAdListener2 listener;
    final int code;
    final String message;

    InterstitialLoadFailedRunnable(MGInterstitialAdImpl.InterstitialAdListener2 l, int c, String m) {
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
