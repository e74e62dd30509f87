/*
 * Runs on the UI thread to build the interstitial's DialogAd from the two block-id parts, attach a
 * listener bound to this task, and start loading.
 */
package com.valretix.room_qys.platfom.interstitial;

import com.calsator.libs.open.DialogAd;

class LoadInterstitialTask implements Runnable {

    final QYSInterstitial platform;

    LoadInterstitialTask(QYSInterstitial interstitial) {
        this.platform = interstitial;
    }

    @Override
    public void run() {
        // The third-party block id carries two comma-separated parts.
        String[] blockIds = platform.mThirdPartyBlockId.split(",");

        // An id such as "a,b" gives "a" and "b". An id with no comma makes blockIds[1] throw
        // ArrayIndexOutOfBoundsException.
        platform.ad = new DialogAd(platform.getContext(), blockIds[0], blockIds[1], new InterstitialAdListener2(this));
        platform.ad.load();
    }
}
