/*
 * Runnable that starts a full-screen video ad load for a KuaiShouIntestitial, building the scene
 * from its third-party block id; the result comes back through the platform's
 * InterstitialLoadListener.
 */
package com.valretix.room_kuaishou.platform.interstitial;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.valretix.commom.utils.LogUtil;

class KuaiShouLoadTask implements Runnable {

    final KuaiShouIntestitial platform;

    KuaiShouLoadTask(KuaiShouIntestitial platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        try {
            // A block id that is not a decimal long, such as "abc", makes parseLong throw, and the
            // catch below turns that into load failure 1900.
            KsScene scene = new KsScene.Builder(Long.parseLong(platform.mThirdPartyBlockId)).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, platform.new InterstitialLoadListener());
        } catch (Exception e) {
            LogUtil.e("ValretixAds_KuaiShouIntestitial", "Unknown error for load ad: " + e.getMessage());
            platform.callLoadFailedEvent(1900, e.getMessage());
        }
    }
}
