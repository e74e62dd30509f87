/*
 * Runs on the UI thread to put a loaded banner into the caller's container. It fails the show with
 * 2010 when the ad has no view. Otherwise it resets the per-show impression flag, sets the
 * carousel interval and listeners, and replaces the container's contents with the banner view.
 */
package com.valretix.room_toutiao.platform.banner;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.commom.utils.LogUtil;

class BannerShowTask implements Runnable {

    final ToutiaoBanner banner;
    final ViewGroup group;

    BannerShowTask(ToutiaoBanner banner, ViewGroup group) {
        this.banner = banner;
        this.group = group;
    }

    @Override
    public void run() {
        // Relies on mTTBannerAd having been set by BannerLoadListener after a successful load.
        final View bannerView = banner.mTTBannerAd.getBannerView();
        if (bannerView == null) {
            LogUtil.w(ToutiaoBanner.TAG, "AD is ready, but view is null");
            banner.callShowFailedEvent(2010, "ad view is invalid");
            return;
        }

        banner.isShow = false;
        banner.report(4100);
        banner.mTTBannerAd.setSlideIntervalTime(banner.getRealInterval());
        banner.mTTBannerAd.setBannerInteractionListener(new BannerInteractionListener2(this));
        banner.mTTBannerAd.setShowDislikeIcon(new BannerDislikeCallback(this));

        group.removeAllViews();
        group.setVisibility(View.VISIBLE);
        group.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
