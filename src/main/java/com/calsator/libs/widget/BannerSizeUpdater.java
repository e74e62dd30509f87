/*
 * A Runnable that copies the banner view's measured width and height into its FlashBean, and does
 * nothing while no bean is set.
 */
package com.calsator.libs.widget;

// 获取广告尺寸

class BannerSizeUpdater implements Runnable {
    final BannerAdView view;

    BannerSizeUpdater(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.flashBean != null) {
            view.flashBean.width = view.getMeasuredWidth();
            view.flashBean.height = view.getMeasuredHeight();
        }
    }
}
