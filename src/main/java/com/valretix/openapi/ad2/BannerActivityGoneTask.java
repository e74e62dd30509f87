/*
 * Reports load failure 4004 to the banner's callback, if one is set, when the scheduler runs this
 * task.
 */
package com.valretix.openapi.ad2;

class BannerActivityGoneTask implements Runnable {

    final MGBannerAdImpl banner;

    BannerActivityGoneTask(final MGBannerAdImpl a) {
        this.banner = a;
    }

    @Override
    public void run() {
        if (banner.mCallback != null) {
            banner.mCallback.onLoadFailed(4004, "Activity is null of destroy");
        }
    }
}
