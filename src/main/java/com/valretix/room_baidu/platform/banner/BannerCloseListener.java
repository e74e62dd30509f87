/*
 * BannerPreloadTask attaches this to the container's close button; a tap runs the same teardown as
 * destroy() through the preload task's banner.
 */
package com.valretix.room_baidu.platform.banner;

import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.banner.ICloseListener;

class BannerCloseListener implements ICloseListener {

    final BannerPreloadTask preloadTask;

    BannerCloseListener(BannerPreloadTask preloadTask) {
        this.preloadTask = preloadTask;
    }

    @Override
    public void onClosed() {
        LogUtil.d("ValretixAds_BaiduBanner", "The ad closed container close.");
        preloadTask.banner.closeBannerAd();
    }
}
