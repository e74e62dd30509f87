/*
 * Forwards a close event from the banner proxy to the owner's callback through onCLose, and does
 * nothing if the callback is null.
 */
package com.valretix.openapi.ad2;

class BannerCloseTask implements Runnable {

    final MGBannerAdImpl.BannerCallbackProxy proxy;

    BannerCloseTask(final MGBannerAdImpl.BannerCallbackProxy p) {
        this.proxy = p;
    }

    @Override
    public void run() {
        if (proxy.owner.mCallback != null) {
            proxy.owner.mCallback.onCLose();
        }
    }
}
