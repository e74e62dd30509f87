/*
 * Posted by show() when the activity is unavailable; reports load failure 2009 to the banner's
 * callback if one is set.
 */
package com.valretix.openapi.ad2;

class BannerActivityNullTask implements Runnable {

    final MGBannerAdImpl banner;

    BannerActivityNullTask(final MGBannerAdImpl a) {
        this.banner = a;
    }

    @Override
    public void run() {
        if (banner.mCallback != null) {
            banner.mCallback.onLoadFailed(2009, "activity is null or have been destroy");
        }
    }
}
