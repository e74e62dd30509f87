/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards a banner show error, with its code and message, to the caller's callback. */
package com.valretix.openapi.ad;

class BannerErrorRunnable implements Runnable {
    final MGBannerAdImpl.BannerAdListener2 listener;
    final int code;
    final String message;

    BannerErrorRunnable(MGBannerAdImpl.BannerAdListener2 l, int c, String m) {
        this.listener = l;
        this.code = c;
        this.message = m;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onShowFailed(code, message);
        }
    }
}
