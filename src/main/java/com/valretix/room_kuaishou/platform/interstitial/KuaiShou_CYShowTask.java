/*
 * Runnable that shows a KuaiShou_CYInterstitial's stored full-screen video ad if it is present and
 * enabled. It first reports 4100 and attaches a CYInterstitialInteractionListener with both block
 * ids, then shows the ad with the given config.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valretix.commom.utils.LogUtil;

class KuaiShou_CYShowTask implements Runnable {

    final KuaiShou_CYInterstitial platform;
    final KsVideoPlayConfig config;

    KuaiShou_CYShowTask(KuaiShou_CYInterstitial platform, KsVideoPlayConfig config) {
        this.platform = platform;
        this.config = config;
    }

    @Override
    public void run() {
        if (platform.mFullScreenVideoAd != null && platform.mFullScreenVideoAd.isAdEnable()) {
            platform.report(4100);
            try {
                platform.mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(platform.new CYInterstitialInteractionListener(platform.mMediaBlockId, platform.mThirdPartyBlockId));
                // An exception from setting the listener or from showing becomes show failure 2700
                // with the exception's message; statusCode is left as it was on this path.
                platform.mFullScreenVideoAd.showFullScreenVideoAd(platform.getContext(), config);
            } catch (Exception e) {
                LogUtil.e("ValretixAds_KuaiShou_CYIntestitial", "Unknown error : " + e.getMessage());
                platform.callShowFailedEvent(2700, e.getMessage());
            }
        } else {
            LogUtil.e("ValretixAds_KuaiShou_CYIntestitial", "Unknown error : Kuaishou Ad is null or status code != STATUS_CODE_READY");
            // A missing or disabled ad is treated as expired: status is set to 4, then show
            // failure 2008 is raised.
            platform.statusCode = 4;
            platform.callShowFailedEvent(2008, "ad expired");
        }
    }
}
