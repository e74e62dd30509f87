/*
 * Relays the proxy's show event to the owning banner's callback when it runs, and skips it when
 * that callback is null.
 */
package com.valretix.openapi.ad2;

class BannerShowTask implements Runnable {
    final MGBannerAdImpl.BannerCallbackProxy proxy;

    BannerShowTask(final MGBannerAdImpl.BannerCallbackProxy p) {
        this.proxy = p;
    }

    @Override
    public void run() {
        if (proxy.owner.mCallback != null) {
            proxy.owner.mCallback.onShow();
        }
    }
}
