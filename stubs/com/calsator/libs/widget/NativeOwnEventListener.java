/* Stand-in for the calsator ad SDK's event-bus subscriber of NativeAdViewOwn (not in the tree): a marker with its view, like the tree's NativeEventListener. */
package com.calsator.libs.widget;

import com.calsator.libs.bus.ActivityHolder;

class NativeOwnEventListener implements ActivityHolder {
    final NativeAdViewOwn view;

    NativeOwnEventListener(NativeAdViewOwn view) {
        this.view = view;
    }
}
