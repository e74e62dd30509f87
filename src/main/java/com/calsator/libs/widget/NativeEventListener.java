/*
 * Holds a NativeAdView as an ActivityHolder and defines no behaviour of its own.
 */
package com.calsator.libs.widget;

import com.calsator.libs.bus.ActivityHolder;

class NativeEventListener implements ActivityHolder {
    final NativeAdView view;

    NativeEventListener(NativeAdView view) {
        this.view = view;
    }
}
