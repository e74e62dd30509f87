/*
 * Posted by load() when the media block id is empty; reports failure 4008 to the banner's callback
 * if one exists.
 */
package com.valretix.openapi.ad2;

class BannerBlockIdNullTask implements Runnable {

    final MGBannerAdImpl banner;

    BannerBlockIdNullTask(final MGBannerAdImpl a) {
        this.banner = a;
    }

    @Override
    public void run() {
        if (banner.mCallback != null) {
            banner.mCallback.onLoadFailed(4008, "media block id is null");
        }
    }
}
