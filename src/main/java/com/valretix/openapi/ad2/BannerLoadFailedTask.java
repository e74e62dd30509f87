/*
 * Carries a load failure code and message from the banner proxy to run(), which passes both
 * unchanged to the owner's callback if one is set.
 */
package com.valretix.openapi.ad2;

class BannerLoadFailedTask implements Runnable {

    final MGBannerAdImpl.BannerCallbackProxy proxy;
    final int code;
    final String message;

    BannerLoadFailedTask(final MGBannerAdImpl.BannerCallbackProxy p, final int c, final String m) {
        this.proxy = p;
        this.code = c;
        this.message = m;
    }

    @Override
    public void run() {
        if (proxy.owner.mCallback != null) {
            proxy.owner.mCallback.onLoadFailed(code, message);
        }
    }
}
