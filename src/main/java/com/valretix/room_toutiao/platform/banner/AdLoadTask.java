/*
 * Runs on the UI thread to request one express banner for a Toutiao2Banner. It builds an ad slot
 * from the banner's block id and accepted size, and hands the result to the banner's
 * ExpressLoadListener. If no SDK manager was obtained, it reports load failure 1003 instead.
 */
package com.valretix.room_toutiao.platform.banner;

import com.bytedance.sdk.openadsdk.AdSlot;

class AdLoadTask implements Runnable {

    final Toutiao2Banner banner;

    AdLoadTask(Toutiao2Banner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.mTTAdManager != null) {
            // Set before the request so that the first render result of this load counts as the
            // load outcome.
            banner.isCallLoad = true;
            banner.mTTAdNative = banner.mTTAdManager.createAdNative(banner.getContext());

            // 创建广告位参数对象
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(banner.getThirdPartyBlockId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(banner.mBannerWidth, banner.mBannerHeight)
                    .setImageAcceptedSize(640, 320)
                    .setUserID("user123")//用户id
                    .build();
            banner.mTTAdNative.loadBannerExpressAd(adSlot, banner.new ExpressLoadListener());
        } else {
            banner.callLoadFailedEvent(1003, "Ads provider init fail.");
        }
    }
}
