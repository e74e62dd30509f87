/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a split-out listener of Toutiao_YSInterstitial:
 * once the template fragment has laid out the ad, the ad's views are registered with the SDK ad. */
package com.valretix.room_toutiao.platform.interstitial;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.platform.interstitial.TemplateFragment;

import java.util.List;

class ToutiaoTemplateListener implements TemplateFragment.TemplateListener {
    final Toutiao_YSInterstitial interstitial;
    final TTNativeAd nativeAd;

    ToutiaoTemplateListener(Toutiao_YSInterstitial interstitial, TTNativeAd nativeAd) {
        this.interstitial = interstitial;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onViewBound(ViewGroup container, List<View> clickViews) {
        nativeAd.registerViewForInteraction(container, clickViews, clickViews, interstitial.mToutiaoListener);
    }
}
