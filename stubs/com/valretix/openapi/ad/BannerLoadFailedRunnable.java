/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards a banner load failure, with its code and message, to the caller's callback. */
package com.valretix.openapi.ad;

class BannerLoadFailedRunnable implements Runnable {
    final MGBannerAdImpl.BannerAdListener2 listener;
    final int code;
    final String message;

    BannerLoadFailedRunnable(MGBannerAdImpl.BannerAdListener2 l, int c, String m) {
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
