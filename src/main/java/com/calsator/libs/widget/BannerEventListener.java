/*
 * Wraps a NativeAdView... no — 2: Holds a BannerAdView as an ActivityHolder and defines no
 * behaviour of its own.
 */
package com.calsator.libs.widget;

import com.calsator.libs.bus.ActivityHolder;

class BannerEventListener implements ActivityHolder {
    final BannerAdView view;

    BannerEventListener(BannerAdView view) {
        this.view = view;
    }
}
