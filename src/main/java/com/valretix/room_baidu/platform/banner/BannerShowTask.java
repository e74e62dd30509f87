/*
 * Posted by BaiduBanner.show() to move the preloaded banner into the caller's group on the main
 * thread. It detaches the container from its current parent, fills the group with it, and adds the
 * banner centred at the group's width with a height of 3/20 of that width. Any exception is
 * reported as show failure 2700 and clears inShowingProcess.
 */
package com.valretix.room_baidu.platform.banner;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valretix.commom.utils.LogUtil;

class BannerShowTask implements Runnable {

    final BaiduBanner banner;
    final ViewGroup group;

    BannerShowTask(BaiduBanner banner, ViewGroup parentView) {
        this.banner = banner;
        this.group = parentView;
    }

    @Override
    public void run() {
        try {
            LogUtil.d("ValretixAds_BaiduBanner", "call baiduBanner to show ");
            // Empties the container so the banner view can be re-added below with new layout
            // params.
            banner.mAdContainer.removeAllViews();
            // A view that still has a parent can't be added to another one, so the container is
            // detached first.
            if (banner.mAdContainer.getParent() != null) {
                ViewGroup parent = (ViewGroup) banner.mAdContainer.getParent();
                parent.removeView(banner.mAdContainer);
            }
            group.setVisibility(View.VISIBLE);
            group.removeAllViews();
            group.addView(banner.mAdContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Reads the group's current laid-out width. An unmeasured group gives 0 and so a 0×0
            // banner; 720 gives 720×108.
            int width = group.getWidth();
            int height = banner.getBannerHeight(width);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            // Combined gravity centres the banner on both axes inside the container.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            banner.mAdContainer.addView(banner.mBannerView, layoutParams);
            banner.mBannerView.setVisibility(View.VISIBLE);
            banner.mAdContainer.setVisibility(View.VISIBLE);
            banner.inShowingProcess = true;
            banner.report(4100);
            // Sends the display event here only if onAdShow hasn't already cleared the flag, so
            // this path sends at most one per preload.
            if (banner.firstShowAd) {
                LogUtil.d("ValretixAds_BaiduBanner", "First display of baidu banner ads.");
                banner.firstShowAd = false;
                banner.callAdEvent(4);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            banner.inShowingProcess = false;
            banner.callShowFailedEvent(2700, throwable.getMessage());
        }
    }
}
