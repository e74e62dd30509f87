/*
 * Handles the dislike dialog for one feed ad: choosing any reason removes that ad's bean from
 * AdListManager and then notifies with the same bean, while cancel and refuse do nothing.
 */
package com.pelrodex.advertnew.adcontroller.xinxiliu;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;

class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
    final ToutiaoNativeAdListener owner;
    final ADOneBean adBean;
    DislikeListener(ToutiaoNativeAdListener owner, ADOneBean adBean){this.owner = owner;this.adBean = adBean;}
    @Override
    public void onSelected(int i, String s) {
        AdListManager.getInstance().removeAd(adBean);
        AdListManager.getInstance().notifyAd(adBean);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {

    }
}
