/*
 * Passes BannerAd2 callbacks to the QYSBanner reached through the load task: success as event 2,
 * ready as 4, click as 8, close as 16. Errors become a show failure once show has been called,
 * otherwise a load failure.
 */
package com.valretix.room_qys.platfom.banner;

import com.valretix.commom.utils.LogUtil;
import com.calsator.libs.open.BannerAdListener2;

class QYSBannerAdListener implements BannerAdListener2 {

    private static final String TAG = "ValretixAds_QYSBanner";

    final QYSBannerLoadTask banner;

    QYSBannerAdListener(QYSBannerLoadTask banner) {
        this.banner = banner;
    }

    @Override
    public void onAdClick() {
        LogUtil.d(TAG, "onClicked: ");
        banner.banner.callAdEvent(8);

    }

    @Override
    public void onAdClose() {
        LogUtil.d(TAG, "onClosed: ");
        banner.banner.callAdEvent(16);
    }

    @Override
    public void onAdError(int i, String s) {
        LogUtil.d(TAG, "show error: error code is " + i + " , msg is " + s);
        // The phase follows isCallShow; e.g. code 5 with "timeout" before show gives load failure
        // 1800 with the text "5 timeout".
        if (banner.banner.isCallShow) {
            banner.banner.callShowFailedEvent(2600, i + " " + s);
        } else {
            banner.banner.callLoadFailedEvent(1800, i + " " + s);
        }
    }

    @Override
    public void onAdReady() {
        LogUtil.d(TAG, "onShow  ");
        banner.banner.callAdEvent(4);
    }

    @Override
    public void onAdSuccess() {
        LogUtil.d(TAG, "onAdSuccess: ");
        banner.banner.callAdEvent(2);
    }

}
