/*
 * Runnable that shows a KuaiShouIntestitial's stored full-screen video ad. It checks that the ad
 * is present and enabled, reports 4100, attaches an interaction listener carrying both block ids,
 * and then shows the ad in the platform's context with the given play config.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import com.kwad.sdk.api.KsVideoPlayConfig;
import com.valretix.commom.utils.LogUtil;

class KuaiShouShowTask implements Runnable {

    final KuaiShouIntestitial platform;
    final KsVideoPlayConfig config;
    KuaiShouShowTask(KuaiShouIntestitial platform, KsVideoPlayConfig config) {
        this.platform = platform;
        this.config = config;
    }

    @Override
    public void run() {
        // If no ad is stored or the SDK marks it disabled, the code ends in show failure 2006
        // without calling the SDK.
        if (platform.mFullScreenVideoAd != null && platform.mFullScreenVideoAd.isAdEnable()) {
            platform.report(4100);
            try {
                // The listener is attached before showing, so callbacks from this display reach
                // the platform.
                platform.mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(platform.new InterstitialInteractionListener(platform.mMediaBlockId, platform.mThirdPartyBlockId));
                platform.mFullScreenVideoAd.showFullScreenVideoAd(platform.getContext(), config);
            } catch (Exception e) {
                LogUtil.e("ValretixAds_KuaiShouIntestitial", "Unknown error : " + e.getMessage());
                platform.callShowFailedEvent(2700, e.getMessage());
            }
        } else {
            LogUtil.e("ValretixAds_KuaiShouIntestitial", "Unknown error : Kuaishou Ad is null or status code != STATUS_CODE_READY");
            platform.callShowFailedEvent(2006, "call show but ad are nor ready");
        }
    }
}
