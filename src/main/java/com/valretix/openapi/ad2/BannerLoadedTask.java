/*
 * Forwards the proxy's loaded event to the owning banner's callback when the task runs; a null
 * callback drops the event.
 */
package com.valretix.openapi.ad2;

class BannerLoadedTask implements Runnable {

    final MGBannerAdImpl.BannerCallbackProxy proxy;

    BannerLoadedTask(final MGBannerAdImpl.BannerCallbackProxy p) {
        this.proxy = p;
    }

    @Override
    public void run() {
        if (proxy.owner.mCallback != null) {
            proxy.owner.mCallback.onLoaded();
        }
    }
}
