/*
 * Adapts ADX banner SDK callbacks into platform events on the owning AdxBannerAd. Success, show,
 * click and close become callAdEvent codes. Load and display errors become load-failed or
 * show-failed events carrying a fixed code.
 */
package com.valretix.platform.banner;

import android.view.ViewGroup;

import com.valretix.adx.api.banner.BannerAdListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.base.ReportPlatform;

class BannerAdxListener implements BannerAdListener {

    private final AdxBannerAd adxBannerAd;

    BannerAdxListener(final AdxBannerAd adxBannerAd) {
        this.adxBannerAd = adxBannerAd;
    }

    @Override
    public void onAdLoaded() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdLoaded : " + adxBannerAd.isInLoadingProcess);
        // The flag admits only the first load callback of a loading process. A repeated onAdLoaded
        // after the flag is cleared sends no second cache-ready event.
        if (adxBannerAd.isInLoadingProcess) {
            adxBannerAd.isInLoadingProcess = false;
            adxBannerAd.callAdEvent(ReportPlatform.AD_CACHE_READY);
        }
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        LogUtil.w("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdLoadFailed : errorCode=" + code + ",msg=" + msg);
        // The SDK's code and message are joined into the message. For example, code 3 and
        // "timeout" give code 1800 with message "3 timeout".
        adxBannerAd.callLoadFailedEvent(1800,
            String.valueOf(code) + " " + msg);
    }

    @Override
    public void onAdShow() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdShow ");
        adxBannerAd.callAdEvent(ReportPlatform.AD_PLAY);
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtil.w("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdError : errorCode=" + code + ",msg=" + msg);
        adxBannerAd.callShowFailedEvent(2600,
            String.valueOf(code) + " " + msg);
    }

    @Override
    public void onAdClicked() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdClicked ");
        adxBannerAd.callAdEvent(ReportPlatform.AD_CLICK);
    }

    @Override
    public void onAdClosed() {
        LogUtil.d("ValretixAds_ValretixBannerAd", "[AdxBannerAd] #onAdClosed ");
        // The instanceof test is also false when the view has no parent, so a detached banner is
        // left as it is.
        if(adxBannerAd.mBannerView.getParent() instanceof ViewGroup){
            ((ViewGroup) adxBannerAd.mBannerView.getParent()).removeView(adxBannerAd.mBannerView);
        }
        adxBannerAd.callAdEvent(ReportPlatform.AD_CLOSE);
    }

}
