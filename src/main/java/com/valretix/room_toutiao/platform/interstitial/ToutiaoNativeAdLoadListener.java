/*
 * Turns a native ad request result into a Toutiao_YSInterstitial display fragment. Errors and
 * empty results set mStatusCode 4 and report load failures 1800 and 1002. Otherwise the first ad's
 * content is copied into a NativeAdBean and handed to createToutiaoFragment, which marks the
 * interstitial ready.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valretix.adutil.parser.NativeAdBean;

import java.util.List;

class ToutiaoNativeAdLoadListener implements TTAdNative.NativeAdListener {

    final Toutiao_YSInterstitial ysInterstitial;

    ToutiaoNativeAdLoadListener(Toutiao_YSInterstitial ysInterstitial) {

        this.ysInterstitial = ysInterstitial;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Code 40018 adds an error log under tag_valretix, and every code still becomes failure
        // 1800.
        if (errorCode == 40018) {
            Log.e("tag_valretix", "Toutiao: The package names do not match." + errorMsg);
        }
        ysInterstitial.mStatusCode = 4;
        ysInterstitial.callLoadFailedEvent(1800, errorCode + " " + errorMsg);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        if (ads.isEmpty() || null == ads.get(0)) {
            ysInterstitial.mStatusCode = 4;
            ysInterstitial.callLoadFailedEvent(1002, "Ad request returned,  but ad data is empty.");
            return;
        }
        TTNativeAd toutiaoNtvAd = ads.get(0);
        NativeAdBean item = new NativeAdBean();
        // Only the ad's first image is used, and on this path the URLs are copied, not downloaded.
        item.iconUrl = toutiaoNtvAd.getIcon().getImageUrl();
        item.imageUrl = toutiaoNtvAd.getImageList().get(0).getImageUrl();
        item.title = toutiaoNtvAd.getTitle();
        item.desc = toutiaoNtvAd.getDescription();
        item.platformName = "Toutiao_YS";//平台名
        item.ourBlockId = ysInterstitial.mMediaBlockId;//自己的blockId
        ysInterstitial.createToutiaoFragment(item, toutiaoNtvAd);
    }
}
