/*
 * Runs on the UI thread to start a banner request. It obtains the SDK manager from
 * ToutiaoManagerHolder using the app key and app name, creates an ad-native client from it, and
 * asks for one 640x100 image banner whose result goes to BannerLoadListener.
 */
package com.valretix.room_toutiao.platform.banner;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.valretix.commom.utils.PackageUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class BannerLoadTask implements Runnable {

    final ToutiaoBanner banner;

    BannerLoadTask(ToutiaoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        final String appName = PackageUtil.getAppName(banner.getContext());
        banner.mTTAdManager = ToutiaoManagerHolder.getInstance(banner.mAppKey, appName, banner.getContext());

        if (banner.mTTAdManager != null) {
            banner.mTTAdNative = banner.mTTAdManager.createAdNative(banner.getContext());

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(banner.mThirdPartyBlockId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(640, 100)
                    .setUserID("user123")//用户id
                    .build();
            banner.mTTAdNative.loadBannerAd(adSlot, new BannerLoadListener(this));
        } else {
            // With no manager the request is never made, so failure 1003 is the only outcome of
            // this load.
            banner.callLoadFailedEvent(1003, "Ads provider init fail.");
        }
    }
}
