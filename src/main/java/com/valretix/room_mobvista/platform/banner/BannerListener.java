/*
 * Translates Mintegral banner callbacks into the adapter's events. It shares the adapter's showing
 * and loadCallbackReturn flags so that at most one load result reaches the adapter before an
 * impression. Callbacks that map to no event only log.
 */
package com.valretix.room_mobvista.platform.banner;

import com.mintegral.msdk.out.BannerAdListener;
import com.valretix.commom.utils.LogUtil;

class BannerListener implements BannerAdListener {
    private static final String TAG = "ValretixAdsAds_MintegralBannerAdapter";
    final MintegralBannerAdapter adapter;

    BannerListener(MintegralBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void closeFullScreen() {
        LogUtil.d(TAG, "#closeFullScreen");
    }

    @Override
    public void onClick() {
        LogUtil.d(TAG, "#onClick ");
        adapter.callAdEvent(8);
    }

    @Override
    public void onCloseBanner() {
        LogUtil.d(TAG, "#onCloseBanner ");
        adapter.callAdEvent(16);
    }

    @Override
    public void onLeaveApp() {
        LogUtil.d(TAG, "#onLeaveApp");
    }

    @Override
    public void onLoadFailed(String errorIfon) {
        LogUtil.w(TAG, "#onLoadFailed 22 , reason : " + errorIfon);
        // A failure is reported only while nothing has been shown and no load result has been
        // reported yet, so failures after a success or an impression are dropped.
        if (!adapter.showing && !adapter.loadCallbackReturn) {
            adapter.loadCallbackReturn = true;
            LogUtil.w(TAG, "#onLoadFailed, reason : " + errorIfon);
            adapter.callLoadFailedEvent(1800, errorIfon);
        }
    }

    @Override
    public void onLoadSuccessed() {
        LogUtil.i(TAG, "#onLoadSuccessed");

        // A success arriving after an impression, such as one from a refresh, is not reported
        // again; setting loadCallbackReturn here also blocks any later failure report.
        if (!adapter.showing) {
            adapter.loadCallbackReturn = true;
            adapter.callAdEvent(2);
        }
    }

    @Override
    public void onLogImpression() {
        LogUtil.d(TAG, "#onLogImpression");
        // Marking showing here makes later load callbacks silent until load() or destroy() clears
        // the flag.
        adapter.showing = true;
        adapter.callAdEvent(4);
    }

    @Override
    public void showFullScreen() {
        LogUtil.d(TAG, "#showFullScreen");
    }
}
