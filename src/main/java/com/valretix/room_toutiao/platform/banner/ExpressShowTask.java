/*
 * Runs on the UI thread to place a rendered express banner into the caller's container, failing
 * the show with 2010 when no view has been rendered yet.
 */
package com.valretix.room_toutiao.platform.banner;

import android.view.View;
import android.view.ViewGroup;

import com.valretix.commom.utils.LogUtil;

class ExpressShowTask implements Runnable {

    final Toutiao2Banner banner;
    final ViewGroup group;

    ExpressShowTask(Toutiao2Banner banner, ViewGroup group) {
        this.banner = banner;
        this.group = group;
    }

    @Override
    public void run() {
        if (banner.mBannerView == null) {
            LogUtil.w(Toutiao2Banner.TAG, "AD is ready, but view is null");
            banner.callShowFailedEvent(2010, "ad view is invalid");
            return;
        }

        // The dislike callback is attached only while the activity captured at load time is still
        // reachable; once it is cleared, none is attached here.
        if (banner.mActivityRef != null && banner.mActivityRef.get() != null) {
            banner.mTTNativeBannerAd.setDislikeCallback(banner.mActivityRef.get(), new ExpressDislikeCallback(this));
        }

        banner.report(4100);

        // Reset the duplicate-show filter for this showing
        banner.showEventFilter.clear();

        group.removeAllViews();
        group.setVisibility(View.VISIBLE);
        group.addView(banner.mBannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
