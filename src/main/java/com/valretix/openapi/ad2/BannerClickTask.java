/*
 * Forwards a click from the banner proxy to the owner's callback, which is read at run time and
 * skipped when null.
 */
package com.valretix.openapi.ad2;

class BannerClickTask implements Runnable {
    final MGBannerAdImpl.BannerCallbackProxy proxy;

    BannerClickTask(final MGBannerAdImpl.BannerCallbackProxy p) {
        this.proxy = p;
    }

    @Override
    public void run() {
        if (proxy.owner.mCallback != null) {
            proxy.owner.mCallback.onClick();
        }
    }
}
