/*
 * Runs on the UI thread after XinYiBanner.load posts it. It initializes the XinYi SDK controller
 * with the application context, then sets the banner size and passes event code 2 to callAdEvent.
 * BannerShowRunnable later reads the width and height set here.
 */
package com.valretix.room_xinyi.platform.banner;

import com.valretix.commom.utils.ScreenUtil;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;

class BannerLoadRunnable implements Runnable {

    final XinYiBanner xinYiBanner;

    BannerLoadRunnable(XinYiBanner banner) {
        this.xinYiBanner = banner;
    }

    @Override
    public void run() {
        XinYiSDKController.getInstance(xinYiBanner.getContext().getApplicationContext()).init();

        // The width is the full screen width. For example, 1080 gives a height of 168, because the
        // int cast truncates 168.75.
        xinYiBanner.mBannerWidth = ScreenUtil.getScreenWidth(xinYiBanner.getContext());
        // banner keeps a 6.4:1 aspect ratio (640x100)
        xinYiBanner.mBannerHeight = (int) (xinYiBanner.mBannerWidth / 6.4f);
        xinYiBanner.callAdEvent(2);
    }
}
