/*
 * Turns express-ad callbacks into events on a Toutiao2Interstitial: a click sets isClick and fires
 * event 8, a show fires 4 and a dismiss fires 16. The render result decides readiness, and success
 * sets statusCode 2 and fires 2. Render timing in the logs uses the startTime that
 * Toutiao2ExpressLoadListener stamps just before render().
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.commom.utils.LogUtil;

class Toutiao2ExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    final Toutiao2Interstitial toutiao2Interstitial;

    Toutiao2ExpressInteractionListener(Toutiao2Interstitial toutiao2Interstitial) {

        this.toutiao2Interstitial = toutiao2Interstitial;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // isClick is set before event 8, so any handler for that event already sees the click.
        toutiao2Interstitial.isClick = true;
        LogUtil.d("ValretixAds_Toutiao2Interstitial2", "onAdClicked");
        toutiao2Interstitial.callAdEvent(8);
    }

    @Override
    public void onAdDismiss() {
        LogUtil.d("ValretixAds_Toutiao2Interstitial2", "onAdDismiss");
        toutiao2Interstitial.callAdEvent(16);
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial2", "onAdShow");
        toutiao2Interstitial.callAdEvent(4);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // The log shows milliseconds since startTime. Rendering runs during preload, so a render
        // failure is reported as load failure 1011, not as a show failure.
        LogUtil.w("ValretixAds_Toutiao2Interstitial2", "render fail:" +(System.currentTimeMillis() - toutiao2Interstitial.startTime));
        //ad render failed
        toutiao2Interstitial.statusCode = 4;
        toutiao2Interstitial.callLoadFailedEvent(1011, code + " " + msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.d("ValretixAds_Toutiao2Interstitial2", "render suc:" +(System.currentTimeMillis() - toutiao2Interstitial.startTime) + ", width=" + width + ", height=" + height);
        // statusCode becomes 2 before event 2 fires, so a listener that checks status on that
        // event finds the ad ready.
        toutiao2Interstitial.statusCode = 2;
        toutiao2Interstitial.callAdEvent(2);
    }
}
