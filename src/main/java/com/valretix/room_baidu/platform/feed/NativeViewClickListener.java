/*
 * Click listener that BaiduVideoFeed sets on each XNativeView. A click on the native view is only
 * logged, and no platform event is sent from here.
 */
package com.valretix.room_baidu.platform.feed;

import com.baidu.mobads.component.XNativeView;
import com.valretix.commom.utils.LogUtil;

class NativeViewClickListener implements XNativeView.INativeViewClickListener {

    final BaiduVideoFeed feed;

    NativeViewClickListener(BaiduVideoFeed feed) {
        this.feed = feed;
    }

    @Override
    public void onNativeViewClick(XNativeView nativeItemAdView) {
        LogUtil.d("ValretixAds_BaiduVideoFeed", "onNativeViewClick: ");
    }
}
