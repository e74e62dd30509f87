/*
 * A Runnable that copies the native view's measured width and height into its FlashBean and logs
 * both values. While no bean is set it does nothing, so nothing is logged.
 */
package com.calsator.libs.widget;

import com.calsator.libs.utils.Logger;

// 以UI尺寸为基础获取图片尺寸

class NativeSizeUpdater implements Runnable {
    final NativeAdView view;

    NativeSizeUpdater(NativeAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.flashBean != null) {
            view.flashBean.width = view.getMeasuredWidth();
            view.flashBean.height = view.getMeasuredHeight();

            Logger.log("dev", "信息流广告:width=" + view.flashBean.width + ";height=" + view.flashBean.height);
        }
    }
}
