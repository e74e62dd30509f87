/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the banner load event to the caller's callback. */
package com.valretix.openapi.ad;

class BannerLoadedRunnable implements Runnable {
    final MGBannerAdImpl.BannerAdListener2 listener;

    BannerLoadedRunnable(MGBannerAdImpl.BannerAdListener2 l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onLoaded();
        }
    }
}
