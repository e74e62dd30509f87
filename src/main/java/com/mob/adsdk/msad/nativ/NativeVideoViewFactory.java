/*
 * Starts loading feed ads by creating one VideoAdView per requested ad; results arrive through the
 * callback once each view's media view reports its ad loaded.
 */
package com.mob.adsdk.msad.nativ;

import android.app.Activity;

import com.mob.adsdk.service.AdSlot2;

public final class NativeVideoViewFactory {

    private Activity activity;

    public NativeVideoViewFactory(Activity activity) {
        this.activity = activity;
    }

    public void createViews(AdSlot2 adSlot, FeedAdAdapter callback) {

        // An adCount of 0 means one ad.
        int count =  adSlot.adCount == 0 ? 1 : adSlot.adCount;

        for(int i = 0; i < count; i++) {
            new VideoAdView(activity, adSlot, callback);
        }
    }
}
