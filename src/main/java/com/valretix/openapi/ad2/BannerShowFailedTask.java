/*
 * Holds a show failure code and message captured when the proxy's onShowFailed fires, then hands
 * both unchanged to the owner's onShowFailed when it runs, unless no callback is set.
 */
package com.valretix.openapi.ad2;

class BannerShowFailedTask implements Runnable {

    final MGBannerAdImpl.BannerCallbackProxy proxy;
    final int code;
    final String message;

    BannerShowFailedTask(final MGBannerAdImpl.BannerCallbackProxy p, final int c, final String m) {
        this.proxy = p;
        this.code = c;
        this.message = m;
    }

    @Override
    public void run() {
        if (proxy.owner.mCallback != null) {
            proxy.owner.mCallback.onShowFailed(code, message);
        }
    }
}
