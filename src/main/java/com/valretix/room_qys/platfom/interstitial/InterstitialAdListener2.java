/*
 * Carries load results from the DialogAd back into the owning QYSInterstitial. Errors set
 * statusCode 4 and raise a failure, and success sets statusCode 2 and posts event 2.
 */
package com.valretix.room_qys.platfom.interstitial;

import com.valretix.commom.utils.LogUtil;
import com.calsator.libs.open.DialogAdListener;

class InterstitialAdListener2 implements DialogAdListener {

    final LoadInterstitialTask loadTask;

    InterstitialAdListener2(LoadInterstitialTask task) {
        this.loadTask = task;
    }

    @Override
    public void onAdError(int i, String s) {
        LogUtil.d("ValretixAds_QYSInterstitial", "onError:" + i + "   " + s);
        loadTask.platform.statusCode = 4;
        // isCallShow picks show failure 2600 over load failure 1800. Code 5 with text "x" is
        // passed as "5 x".
        if (loadTask.platform.isCallShow) {
            loadTask.platform.callShowFailedEvent(2600, i + " " + s);
        } else {
            loadTask.platform.callLoadFailedEvent(1800, i + " " + s);
        }
    }

    @Override
    public void onAdSuccess() {
        LogUtil.d("ValretixAds_QYSInterstitial", "onAdSuccess: ");
        loadTask.platform.statusCode = 2;
        loadTask.platform.callAdEvent(2);
    }
}
