/*
 * Runnable that starts a full-screen video ad load for a KuaiShou_CYInterstitial, using its
 * third-party block id as the scene id and a CYInterstitialLoadListener for the result.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.valretix.commom.utils.LogUtil;

class KuaiShou_CYLoadTask implements Runnable {

    final KuaiShou_CYInterstitial platform;

    KuaiShou_CYLoadTask(KuaiShou_CYInterstitial platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(platform.mThirdPartyBlockId)).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, platform.new CYInterstitialLoadListener());
        } catch (Exception e) {
            LogUtil.e("ValretixAds_KuaiShou_CYIntestitial", "Unknown error for load ad: " + e.getMessage());
            // Any failure here, including a non-numeric block id, sets the platform's status to 4
            // before reporting load failure 4001.
            platform.statusCode = 4;
            platform.callLoadFailedEvent(4001, "failed to parse blockId ");
        }
    }
}
