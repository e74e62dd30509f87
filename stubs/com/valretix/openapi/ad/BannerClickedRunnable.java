/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Forwards the banner click event to the caller's callback. */
package com.valretix.openapi.ad;

class BannerClickedRunnable implements Runnable {
    final MGBannerAdImpl.BannerAdListener2 listener;

    BannerClickedRunnable(MGBannerAdImpl.BannerAdListener2 l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.owner.mCallback != null) {
            listener.owner.mCallback.onClick();
        }
    }
}
