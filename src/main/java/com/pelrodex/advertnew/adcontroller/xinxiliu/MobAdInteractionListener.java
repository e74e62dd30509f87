/*
 * Turns the SDK's click callback for one bound ad into a click report for that item's bean under
 * the controller's SDK name; it keeps no other state.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import com.mob.adsdk.nativ.feeds.AdInteractionListener;
import com.pelrodex.advertnew.loader.AdvertReporter;

class MobAdInteractionListener implements AdInteractionListener {

    MobNativeAdController controller;
    MobNativeAdController.MobAdItem adItem;

    MobAdInteractionListener(MobNativeAdController controller,
                                    MobNativeAdController.MobAdItem adItem) {
        this.controller = controller;
        this.adItem = adItem;
    }


    @Override
    public void onAdClicked() {
        AdvertReporter.reportClick(adItem.bean, controller.getSdkName(), null);

    }

}
