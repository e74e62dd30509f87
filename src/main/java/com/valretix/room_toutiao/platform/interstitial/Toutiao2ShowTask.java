/*
 * Shows the stored express ad of a Toutiao2Interstitial, or reports show failure 2003 when none is
 * stored.
 */
package com.valretix.room_toutiao.platform.interstitial;

import com.valretix.commom.utils.LogUtil;

class Toutiao2ShowTask implements Runnable {

    final Toutiao2Interstitial toutiao2Interstitial;

    Toutiao2ShowTask(Toutiao2Interstitial toutiao2Interstitial) {

        this.toutiao2Interstitial = toutiao2Interstitial;
    }

    @Override
    public void run() {
        if (toutiao2Interstitial.mTTInteractionAd != null) {
            try {
                // Report 4100 comes before the show call, so an exception thrown while showing
                // yields 4100 followed by show failure 2700 with the exception message.
                toutiao2Interstitial.report(4100);
                toutiao2Interstitial.mTTInteractionAd.showInteractionExpressAd(toutiao2Interstitial.getContext());
            } catch (Exception e) {
                LogUtil.e("ValretixAds_Toutiao2Interstitial2", "Unknown error : " + e.toString());
                toutiao2Interstitial.callShowFailedEvent(2700, e.getMessage());
            }
        } else {
            // statusCode is left as it was on this path.
            LogUtil.e("ValretixAds_Toutiao2Interstitial2", "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            //data is null
            toutiao2Interstitial.callShowFailedEvent(2003, "data is null");
        }
    }
}
