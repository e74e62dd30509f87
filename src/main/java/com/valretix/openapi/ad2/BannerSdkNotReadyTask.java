/*
 * Posted by load() when the SDK reports it is not ready; delivers failure 6001 to the banner's
 * callback if one is present.
 */
package com.valretix.openapi.ad2;

class BannerSdkNotReadyTask implements Runnable{

    final MGBannerAdImpl banner;

    BannerSdkNotReadyTask(final MGBannerAdImpl a){
        this.banner = a;
    }

    @Override
    public void run() {
        if (banner.mCallback != null) {
            banner.mCallback.onLoadFailed(6001, "ValreTixAdSDK(SDK) did not init.");
        }
    }
}
