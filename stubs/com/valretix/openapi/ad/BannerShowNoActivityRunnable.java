/* Stand-in for a split-out callback of the ValreTix ad aggregator SDK (not in the tree): Tells the caller the banner cannot show without an activity. */
package com.valretix.openapi.ad;

class BannerShowNoActivityRunnable implements Runnable {
    final MGBannerAdImpl ad;

    BannerShowNoActivityRunnable(MGBannerAdImpl a) {
        this.ad = a;
    }

    @Override
    public void run() {
        if (ad.mCallback != null) {
            ad.mCallback.onShowFailed(2009, "activity is null or have been destroy");
        }
    }
}
